package com.cyvirix.voicetranslator.model;

/**
 * A language as shown in the voice screen's spinners.
 */
public class Language {
    private final String name;

    public Language(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
