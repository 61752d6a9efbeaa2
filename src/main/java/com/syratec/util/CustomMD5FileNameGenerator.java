package com.syratec.util;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * MD5 file name generator that appends a ".jpg" extension.
 */
public class CustomMD5FileNameGenerator extends Md5FileNameGenerator {

    private Md5FileNameGenerator md5 = new Md5FileNameGenerator();

    @Override
    public String generate(String imageUri) {
        // The same URI always maps to the same name, which is the MD5 hash followed by ".jpg".
        return md5.generate(imageUri) + ".jpg";
    }

}
