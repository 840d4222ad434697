/*
 * A converter that leaves files untouched, always returning the original path.
 */
package com.zennolix.photoprivacy.ui.share.converter;

public class PassThroughConverter implements FileConverter {
    @Override
    public String convert(String originPath, String targetTmpFolder) {
        return originPath;
    }
}
