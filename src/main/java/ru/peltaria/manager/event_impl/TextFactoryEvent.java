/*
 * Holds text that subscribers can rewrite in place. replaceText swaps every case-insensitive
 * literal occurrence of a string, and replaceRegex applies a raw pattern and replacement. Both
 * leave null or empty text untouched.
 */
package ru.peltaria.manager.event_impl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Getter;
import lombok.Setter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.Event;

@Getter
@Setter
@Environment(EnvType.CLIENT)
public class TextFactoryEvent extends Event {
    private String text;
    public TextFactoryEvent(String text) {
        this.text = text;
    }

    public void replaceText(String protect, String replaced) {
        if (text == null || text.isEmpty() || protect == null || protect.isEmpty()) return;
        // This cheap check skips the regex when protect is absent. For example, text "Hi BOB" with
        // protect "bob" and replaced "$1" gives "Hi $1".
        if (text.toLowerCase().contains(protect.toLowerCase())) {
            // Both are quoted, so protect matches and replaced is written literally; (?ui) makes it
            // case-insensitive for Unicode letters too.
            text = text.replaceAll("(?ui)" + Pattern.quote(protect), Matcher.quoteReplacement(replaced));
        }
    }

    public void replaceRegex(String regex, String replaced) {
        if (text == null || text.isEmpty()) return;
        text = text.replaceAll(regex, replaced);
    }
}
