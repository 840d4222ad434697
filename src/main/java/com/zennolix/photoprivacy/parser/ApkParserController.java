/*
 * Declares access to a parser manager and a call that stops the parser.
 */
package com.zennolix.photoprivacy.parser;

public interface ApkParserController {
    ApkParserManager getApkParseManager();

    void stopParser();
}
