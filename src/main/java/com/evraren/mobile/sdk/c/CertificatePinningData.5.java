package com.evraren.mobile.sdk.c;

public final class CertificatePinningData {
    private static boolean CertificatePinningData;
    private static byte[] component2 = null;
    private static int getServerDomain;

    // Loads the embedded byte table from its ISO-8859-1 encoded string form.
    static void CertificatePinningData() {
        try {
            byte[] data = new byte[4642];
            System.arraycopy("".getBytes("ISO-8859-1"), 0, data, 0, 4642);
            component2 = data;
            getServerDomain = 58;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

}
