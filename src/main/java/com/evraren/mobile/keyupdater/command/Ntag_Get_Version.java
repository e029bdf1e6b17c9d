package com.evraren.mobile.keyupdater.command;

/** The tag's answer to GET_VERSION: the product by its storage size byte (0x13 1k, 0x15 2k). */
public class Ntag_Get_Version {

    public enum Prod {
        NTAG_I2C_1k, NTAG_I2C_2k, Unknown
    }

    public static final Ntag_Get_Version NTAG_I2C_1k = new Ntag_Get_Version(Prod.NTAG_I2C_1k);
    public static final Ntag_Get_Version NTAG_I2C_2k = new Ntag_Get_Version(Prod.NTAG_I2C_2k);

    private final Prod product;

    public Ntag_Get_Version(byte[] version) {
        this(version.length < 8 ? Prod.Unknown
                : version[6] == 0x13 ? Prod.NTAG_I2C_1k
                : version[6] == 0x15 ? Prod.NTAG_I2C_2k
                : Prod.Unknown);
    }

    private Ntag_Get_Version(Prod product) {
        this.product = product;
    }

    public Prod Get_Product() {
        return product;
    }
}
