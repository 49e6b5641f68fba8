/*
 * Sorts a list of file paths in place, either by the text from the last '/' onward or by
 * File.lastModified. sort maps option 0 to name ascending, 1 to name descending, 2 to newest first
 * and 3 to oldest first. Any other option throws IllegalArgumentException. Missing files report a
 * modification time of 0, so they come first when sorting by oldest first.
 */
package app.ui;

import java.io.File;
import java.util.List;

public class FileSorter{

  public static class Holder{
    public static final FileSorter instance = new FileSorter();
  }

  public void sort(int sortOpt, List<String> output) {
    switch (sortOpt){
      case 0: sortByNameAsc(output);
        break;
      case 1: sortByNameDesc(output);
        break;
      case 2: sortByDateDesc(output);
        break;
      case 3: sortByDateAsc(output);
        break;
      default: throw new IllegalArgumentException("Invalid sort option. Sort option " +
          "must be in [0; 3] range!");
    }
  }

  public final void sortByNameAsc(List<String> output){
    // The key keeps the leading '/', e.g. "/a/b.png" compares as "/b.png", and the comparison is
    // case-sensitive. Every path must contain '/', because lastIndexOf returns -1 otherwise and
    // substring(-1) throws.
    java.util.Collections.sort(output, (path1, path2)->
        path1.substring(path1.lastIndexOf('/'))
            .compareTo(path2.substring(path2.lastIndexOf('/'))));
  }

  public final void sortByNameDesc(List<String> output){
    java.util.Collections.sort(output, (path1, path2)->
        path2.substring(path2.lastIndexOf('/'))
            .compareTo(path1.substring(path1.lastIndexOf('/'))));
  }

  public final void sortByDateAsc(List<String> output){
    java.util.Collections.sort(output, (path1, path2)->
        java.lang.Long.compare(new File(path1).lastModified(),
            new File(path2).lastModified()));
  }

  public final void sortByDateDesc(List<String> output){
    java.util.Collections.sort(output, (path1, path2)->
        java.lang.Long.compare(new File(path2).lastModified(),
            new File(path1).lastModified()));
  }
}
