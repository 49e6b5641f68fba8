package com.raldator.logo_recognize.bean;

import java.io.Serializable;

/**
 * One logo found in a photo: its name, how sure the match is (0 to 1), and its encyclopedia entry.
 */
public class LogoInfo implements Serializable {
    public String name;
    public double score;
    public BaikeInfo baike_info;

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public BaikeInfo getBaike_info() {
        return baike_info;
    }

    /**
     * Also Serializable, so a LogoInfo holding one can go into an Intent or Bundle as a whole.
     */
    public static class BaikeInfo implements Serializable {
        public String baike_url;
        public String image_url;

        public String getBaike_url() {
            return baike_url;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
