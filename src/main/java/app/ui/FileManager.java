/*
 * Lazy singleton: the JVM creates the instance the first time Holder is touched.
 */
package app.ui;

public class FileManager {

  public static class Holder{
    public static final FileManager instance = new FileManager();
  }
}
