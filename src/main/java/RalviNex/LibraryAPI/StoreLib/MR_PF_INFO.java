package RalviNex.LibraryAPI.StoreLib;

/**
 * One set of premium features with the action that applies to it, 8 bytes:
 *   offset 0  features  (MR_PREMIUM_FEATURES: a 4-byte bit field, bits 0-15 the feature flags,
 *                        bits 16-22 the HA node count; its reader takes bytes 0-5)
 *   offset 4  pfAction  (1 byte: 0 exact, 1 activate, 2 deactivate, 3 trial)
 *   offset 5  reserved  (3 bytes)
 * The stride of MR_PF_LIST and the second part of MR_PREMIUM_FEATURE_SET; also the event
 * argument of type 42.
 */
public class MR_PF_INFO {

    private MR_PREMIUM_FEATURES features;
    private short pfAction;

    public MR_PF_INFO(byte[] buffer, int offset) {
        features = new MR_PREMIUM_FEATURES(buffer, offset);
        // The action byte is masked to 0-255 so it is never negative. Bytes 5 to 7 are not read.
        pfAction = (short) (buffer[offset + 4] & 0xFF);
    }

    public MR_PREMIUM_FEATURES getFeatures() {
        return features;
    }

    public short getPfAction() {
        return pfAction;
    }

    /**
     * Whether the feature with this code (MR_PREMIUM_FEATURES.CLUSTER ... MAXHANODES) is set.
     */
    public boolean getFeatureStatus(short featureCode) {
        // This answers from the features parsed at construction. Nothing is read from the buffer
        // again.
        return features.getFeatureStatus(featureCode);
    }
}
