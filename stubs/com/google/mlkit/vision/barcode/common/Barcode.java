// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning): one decoded code.
package com.google.mlkit.vision.barcode.common;

public class Barcode {

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The code's text as encoded. */
    public String getRawValue() {
        return rawValue;
    }
}
