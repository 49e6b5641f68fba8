/*
 * Mutable bag of settings for building a PDF, read through getters or the public fields directly.
 * The constructor sets landscape to false and quality to 0. All other fields keep Java defaults
 * until assigned: the strings and both lists are null, and the ints, including pageColor and
 * borderWidth, are 0. Code that reads pages or imagePaths must create the lists first or check for
 * null. Nothing here checks ranges or consistency, so values such as a negative margin pass
 * through unchanged.
 */
package app.ui;

import java.util.ArrayList;

public class PdfOptions {

  public int quality;
  public String header;
  public boolean landscape;
  public boolean compressed;
  public String fileName;
  public String title;
  public int margin;//边距
  public String watermark;
  public String footer;
  /**
   * Used together with masterPassword below; both are null until set.
   */
  public String password;
  /**
   * Page entries are kept as strings, in the order the caller adds them.
   */
  public ArrayList<String> pages;
  public ArrayList<String> imagePaths;//要转换的图片，按页顺序
  public int borderWidth;
  public String pageSize;
  public String scaleType;
  public String pageNumberStyle;
  public String masterPassword;
  public int pageColor;
  public int rotation = 0;//旋转角度
  public int columns = 0;
  public int spacing = 0;
  public int fontSize = 0;


  public PdfOptions(){
    setLandscape(false);
    setCompressed(false);
    setQuality(0);
  }

  /**
   * Gets the quality.
   *
   * @return the quality
   */
  public int getQuality() {
    return quality;
  }

  /**
   * Gets the header.
   *
   * @return the header
   */
  public String getHeader() {
    return header;
  }


  /**
   * Gets the pages selected.
   *
   * @return the pages
   */
  public ArrayList<String> getPages() {
    // Returns the live list, not a copy, so changes by the caller alter these options.
    return pages;
  }

  public int getColumns() {
    return columns;
  }

  public int getSpacing() {
    return spacing;
  }

  public int getFontSize() {
    return fontSize;
  }



  public int getRotation() {
    return rotation;
  }

  public String getFileName() {
    return fileName;
  }

  public String getTitle() {
    return title;
  }

  public int getMargin() {
    return margin;
  }

  public String getWatermark() {
    return watermark;
  }

  public String getFooter() {
    return footer;
  }

  public String getPassword() {
    return password;
  }

  public boolean isLandscape() {
    return landscape;
  }

  public void setLandscape(boolean landscape) {
    this.landscape = landscape;
  }

  public void setQuality(int quality) {
    this.quality = quality;
  }

  public void setCompressed(boolean compressed) {
  }
}
