/*
 * Builds two int tables once at class load, indexed by enum ordinal, that switches read to pick a
 * case number: one for NFC device types and one for NFC programming states. Each listed constant
 * maps to a 1-based case, and unlisted constants keep 0. A NoSuchFieldError on any write is
 * swallowed so the rest still fill.
 */
package app.flow;

import com.evraren.lock.communication.sdk.api.data.NfcDeviceType;
import com.evraren.lock.communication.sdk.api.data.NfcProgrammingState;

// Ordinal lookup tables used by switches over the NFC enums.
public abstract class NfcSwitchMap {
    public static final int[] $SwitchMap$com$iloq$lock$communication$sdk$api$data$NfcDeviceType;
    public static final int[] $SwitchMap$com$iloq$lock$communication$sdk$api$data$NfcProgrammingState;

    static {
        // The case order here differs from the device-type table in LockSwitchMap, so one constant
        // gets different numbers in each: NFC_LOCK is 1 here and 4 there. Read each switch against
        // its own table.
        int[] deviceTypeMap = new int[NfcDeviceType.values().length];
        try {
            deviceTypeMap[NfcDeviceType.NFC_LOCK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            deviceTypeMap[NfcDeviceType.NFC_READER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            deviceTypeMap[NfcDeviceType.K5_KEY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            deviceTypeMap[NfcDeviceType.K55S_2_KEY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$iloq$lock$communication$sdk$api$data$NfcDeviceType = deviceTypeMap;
        int[] programmingStateMap = new int[NfcProgrammingState.values().length];
        try {
            programmingStateMap[NfcProgrammingState.FACTORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            programmingStateMap[NfcProgrammingState.NOT_AVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            programmingStateMap[NfcProgrammingState.PROGRAMMED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$iloq$lock$communication$sdk$api$data$NfcProgrammingState = programmingStateMap;
    }
}
