package com.evraren.sdk.plus;

public final class R {

    public static final class raw {
        private raw() {}

        public static final int aboutlibraries = 2131951616;
    }

    private R() {}
}
