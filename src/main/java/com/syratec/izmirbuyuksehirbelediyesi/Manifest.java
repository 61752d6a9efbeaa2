/*
 * Holds one custom permission name string for use in code.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

public final class Manifest {
    public static final class permission {
        public static final String READ = "com.syratec.izmirbuyuksehirbelediyesi.fileprovider.READ";
    }
}
