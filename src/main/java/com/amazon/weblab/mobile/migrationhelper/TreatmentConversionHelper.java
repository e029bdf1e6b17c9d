package com.amazon.weblab.mobile.migrationhelper;

/**
 * Converts between the treatment names the V1 API uses ("C", "T1".."T255") and the numbers the
 * core and the flatbuffer cache use (0 for C, n for Tn).
 */
public final class TreatmentConversionHelper {
    private static final String CONTROL = "C";
    private static final String TREATMENT_PREFIX = "T";
    private static final int MAX_TREATMENT = 255;

    private TreatmentConversionHelper() {
    }

    /**
     * @return 0 for "C", n for "Tn" (1 to 255), -1 for anything else
     */
    public static int numericTreatment(String treatment) {
        if (CONTROL.equals(treatment)) {
            return 0;
        }
        if (treatment == null || !treatment.startsWith(TREATMENT_PREFIX) || treatment.length() < 2) {
            return -1;
        }
        String number = treatment.substring(TREATMENT_PREFIX.length());
        if (!number.chars().allMatch(Character::isDigit) || number.startsWith("0") || number.length() > 3) {
            return -1;
        }
        int value = Integer.parseInt(number);
        return value <= MAX_TREATMENT ? value : -1;
    }

    /**
     * @return "C" for 0, "Tn" for n (1 to 255), null for anything else
     */
    public static String stringTreatment(int treatment) {
        if (treatment == 0) {
            return CONTROL;
        }
        if (treatment > 0 && treatment <= MAX_TREATMENT) {
            return TREATMENT_PREFIX + treatment;
        }
        return null;
    }
}
