package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The security-key and premium-feature structures the GUI fills and sends: each field lands at
 * its documented offset, and what getByteArray writes reads back the same through the
 * (byte[], int) constructor at the offset the callers use.
 */
public class SecurityKeyStructsTest {

    /**
     * Null text sets a null pass phrase, as the unset backup phrase is given; it must still write
     * 32 zero bytes.
     */
    private static MR_CTRL_LOCK_KEY_PASSPHRASE passPhrase(String text) {
        MR_CTRL_LOCK_KEY_PASSPHRASE p = new MR_CTRL_LOCK_KEY_PASSPHRASE();
        p.setPassPhrase(text == null ? null : text.getBytes());
        return p;
    }

    /** The bytes of text, zero-padded (or cut) to length. */
    private static byte[] padded(String text, int length) {
        return Arrays.copyOf(text.getBytes(), length);
    }

    /** The struct as the DCMD copy-back hands it to the caller: at offset 32 of the array. */
    private static byte[] atOffset32(byte[] struct) {
        // The 32 bytes ahead of the struct stay zero; only the constructor's offset decides where
        // reading starts.
        byte[] reply = new byte[32 + struct.length];
        System.arraycopy(struct, 0, reply, 32, struct.length);
        return reply;
    }

    @Test
    public void createKeyParamsKeepPassPhrasesSecretKeyAndKeyIdApart() {
        // As SASAdapter.createKey fills them: no backup pass phrase; a secret key longer than 32
        // bytes is cut and must not run into the key id.
        String secret = "0123456789abcdef0123456789ABCDEF-cut";
        MR_CTRL_LOCK_KEY_PARAMS params = new MR_CTRL_LOCK_KEY_PARAMS();
        params.setLockKeyPassPhrase(passPhrase("Lock#Key1"));
        params.setBackUpKeyPassPhrase(passPhrase(null));
        params.setSecretKey(passPhrase(secret));
        params.setKeyId("KeyId-0001".getBytes());
        byte[] sent = params.getByteArray();

        // 352 = three 32-byte pass phrases (lock key, backup, secret key) plus the 256-byte key
        // id.
        assertEquals(352, sent.length);
        assertArrayEquals(padded("Lock#Key1", 32), Arrays.copyOfRange(sent, 0, 32));
        // The null backup phrase still takes its full 32 bytes, so the secret key starts at 64.
        assertArrayEquals(new byte[32], Arrays.copyOfRange(sent, 32, 64));
        assertArrayEquals(padded(secret, 32), Arrays.copyOfRange(sent, 64, 96));
        assertArrayEquals(padded("KeyId-0001", 256), Arrays.copyOfRange(sent, 96, 352));

        // Reading the sent bytes back at offset 32 and writing them again must give the same 352
        // bytes.
        assertArrayEquals(sent, new MR_CTRL_LOCK_KEY_PARAMS(atOffset32(sent), 32).getByteArray());
    }

    @Test
    public void escrowParamsCarryThePassPhraseAndAnEmptyEscrow() {
        // As rekeyController and authenticate fill them; a full 32-byte phrase has no zero after
        // it, so the escrow must start exactly at 32.
        String phrase = "Old#Phrase2-Old#Phrase2-Old#Phr2";
        MR_CTRL_LOCK_KEY_FROM_ESCROW escrow = new MR_CTRL_LOCK_KEY_FROM_ESCROW();
        escrow.setLockKeyPassPhrase(passPhrase(phrase));
        escrow.setEscrow(null);
        byte[] sent = escrow.getByteArray();

        // 96 = the 32-byte pass phrase plus 64 bytes of escrow, all zero when the escrow is null.
        assertEquals(96, sent.length);
        assertArrayEquals(padded(phrase, 96), sent);
        assertArrayEquals(sent,
            new MR_CTRL_LOCK_KEY_FROM_ESCROW(atOffset32(sent), 32).getByteArray());
    }

    @Test
    public void premiumFeatureSetSendsTheKeyAndReadsTheFeaturesBack() {
        String key = "ABCDEFGHIJ0123456789ABCDEFGHIJ0123456789"; // 40 characters, as the GUI takes
        MR_PREMIUM_FEATURE_SET set = new MR_PREMIUM_FEATURE_SET();
        set.setPFKey(key);
        byte[] sent = set.getBytes();
        // 72 = the 64-byte key field plus 8 bytes of features; the 40-character key is zero-padded
        // to fill both.
        assertEquals(72, sent.length);
        assertArrayEquals(padded(key, 72), sent);

        // The IR2 path builds it over a zero buffer instead: same bytes.
        MR_PREMIUM_FEATURE_SET overBuffer = new MR_PREMIUM_FEATURE_SET(new byte[72], 0);
        overBuffer.setPFKey(key);
        assertArrayEquals(sent, overBuffer.getBytes());

        // The controller replies with the whole packet; the struct sits at 44 + 32 with the
        // features it filled in: security (bit 7) and CTIO (bit 8), action 3 = trial.
        byte[] reply = new byte[44 + 32 + 72];
        System.arraycopy(sent, 0, reply, 76, 72);
        // Bit 7 is the top bit of feature byte 64; bit 8 is the low bit of byte 65; the action is
        // byte 68.
        reply[76 + 64] = (byte) 0x80;
        reply[76 + 65] = 0x01;
        reply[76 + 68] = 3;
        MR_PREMIUM_FEATURE_SET read = new MR_PREMIUM_FEATURE_SET(reply, 76);
        assertArrayEquals(padded(key, 64), read.getPFKey());
        MR_PF_INFO features = read.getFeatures();
        assertTrue(features.getFeatureStatus(MR_PREMIUM_FEATURES.SECURITY));
        assertTrue(features.getFeatureStatus(MR_PREMIUM_FEATURES.CTIO));
        assertEquals(3, features.getPfAction());
        // Writing the struct read at 76 gives back exactly the 72 bytes it was read from, feature
        // bits included.
        assertArrayEquals(Arrays.copyOfRange(reply, 76, 148), read.getBytes());
    }
}
