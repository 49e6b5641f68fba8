package app.ui;

import java.util.ArrayList;

/**
 * The images chosen for the PDF, in page order; the picker, preview and rearrange screens edit
 * this one list.
 */
public class SelectedImages {
    /**
     * Static, so one list lives for the whole process and every screen shares it.
     */
    public static ArrayList<String> paths = new ArrayList<>();
}
