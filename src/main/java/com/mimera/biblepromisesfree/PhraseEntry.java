/*
 * Holds a verse's label and body text as two public fields.
 */
package com.mimera.biblepromisesfree;

class PhraseEntry {

	public PhraseEntry(int i, String phrase, String verseText) {
		phraseLabel = phrase;
		phraseBody = verseText;
	}

	public String phraseLabel;
	public String phraseBody;
}
