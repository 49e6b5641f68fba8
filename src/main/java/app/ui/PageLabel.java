/*
 * Pairs an int index with a text label; both fields are public and mutable.
 */
package app.ui;

public class PageLabel{

        public int index;
        public String label;

        public PageLabel(int index, String label){
            this.index = index;
            this.label = label;
        }
    }
