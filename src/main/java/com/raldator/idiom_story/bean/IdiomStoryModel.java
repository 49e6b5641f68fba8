/*
 * Holds the idiom story data: a list of Idiom entries, each with idiom text, details and
 * pronunciation, plus a version string. setIdiom_story swaps in a whole new list, which is how
 * IdiomStoryContentActivity reorders the stories.
 */
package com.raldator.idiom_story.bean;

import java.util.List;

public class IdiomStoryModel {

    public List<Idiom> idiom_story;

    public String version;

    public List<Idiom> getIdiom_story() {
        return idiom_story;
    }

    public void setIdiom_story(List<Idiom> idiom_story) {
        this.idiom_story = idiom_story;
    }

    public String getVersion() {
        return version;
    }

    /**
     * A non-static inner class, so each Idiom instance is tied to an enclosing IdiomStoryModel.
     */
    public class Idiom {
        public String details;
        public String idiom;
        public String pronunciation;

        public String getDetails() {
            return details;
        }

        public String getIdiom() {
            return idiom;
        }

        public String getPronunciation() {
            return pronunciation;
        }
    }
}
