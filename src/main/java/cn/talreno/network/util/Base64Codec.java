/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes that text back, using two
 * lookup tables built once in a static block. encode handles whole three-byte groups, then a tail
 * of one or two bytes with padding, and ends its output with a single newline. decode first strips
 * whitespace in place, then rejects input whose length is not a multiple of four or that holds
 * non-alphabet characters, and accepts padding only in the final four-character block. Bad input
 * returns null instead of throwing.
 */
package cn.talreno.network.util;

public class Base64Codec {

    /**
     * size of the decode table
     */
    private static final int MASK_BYTE = 255;
    /**
     * 6-bit integer (unsigned) 无符号6位int
     */
    private static final int BASE64_UNIT = 64;
    /**
     * number of bits in each group of three bytes
     */
    private static final int BITS_PER_GROUP = 24;
    /**
     * number of bits in each byte (i.e. 8)
     */
    private static final int BITS_PER_BYTE = 8;

    private static final int SHIFT_16 = 16;
    /**
     * number of bits in each Base64 character ...
     * i.e. 6
     */
    private static final int BITS_PER_CHAR = 6;

    private static final int NIBBLE_BITS = 4;

    private static final int HIGH_BIT = -128;
    /**
     * pad character
     */
    private static final char PAD_CHAR = '=';

    private static final boolean URL_SAFE = false;

    /**
     * Indexed by character codes 0 to 254; each entry holds the character's 6-bit value, or -1 for
     * characters outside the alphabet.
     */
    private static final byte[] DECODE_TABLE = new byte[MASK_BYTE];

    /**
     * Maps each 6-bit value from 0 to 63 to its character: A-Z, then a-z, then 0-9, then '+' and
     * '/'.
     */
    private static final char[] ENCODE_TABLE = new char[BASE64_UNIT];


    static {
        // Every entry starts at -1, so isBase64Char accepts only the alphabet characters filled in
        // below.
        for (int b = 0; b < MASK_BYTE; b++) {
            DECODE_TABLE[b] = -1;
        }
        for (int bit = (int) 'Z'; bit >= (int) 'A'; bit--) {
            DECODE_TABLE[bit] = (byte) (bit - (int) 'A');
        }
        for (int bit = (int) 'z'; bit >= (int) 'a'; bit--) {
            // Lower-case letters follow the 26 upper-case ones; for example, 'c' maps to 2 + 26 =
            // 28.
            DECODE_TABLE[bit] = (byte) (bit - (int) 'a' + 26);
        }
        for (int bit = (int) '9'; bit >= (int) '0'; bit--) {
            // Digits follow the 52 letters; for example, '7' maps to 7 + 52 = 59.
            DECODE_TABLE[bit] = (byte) (bit - (int) '0' + 52);
        }
        DECODE_TABLE[(int) '+'] = 62;
        DECODE_TABLE[(int) '/'] = 63;

        for (int bit = 0; bit <= 25; bit++) {
            ENCODE_TABLE[bit] = (char) (bit + (int) 'A');
        }
        int bit;
        int base;

        for (bit = 26, base = 0; bit <= 51; bit++, base++) {
            ENCODE_TABLE[bit] = (char) (base + (int) 'a');
        }
        for (bit = 52, base = 0; bit <= 61; bit++, base++) {
            ENCODE_TABLE[bit] = (char) (base + (int) '0');
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    protected static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }


    protected static boolean isPad(char c) {
        return c == PAD_CHAR;
    }


    protected static boolean isBase64Char(char c) {
        // The bound check runs first, so a character at or above 255 is rejected before it can
        // index past the end of the table.
        return c < MASK_BYTE && DECODE_TABLE[(int) c] != (byte) -1;
    }


    protected static boolean isValidChar(char c) {
        // True for anything decode can tolerate somewhere in its input: whitespace, the pad
        // character or an alphabet character.
        return isWhitespace(c) || isPad(c) || isBase64Char(c);
    }


    public static String encode(byte[] octets) {
        String encodedString = null;
        if (null == octets) {
            return null;
        }
        int encodedTextSize = -1;
        int encodedTextIndex = 0;
        int wholeBits = octets.length * BITS_PER_BYTE;
        if (wholeBits == 0) {
            return "";
        }

        // Each 24-bit group becomes four characters; a remainder of 8 or 16 bits means one or two
        // leftover bytes, which still take a padded four-character block.
        int remainderBits = wholeBits % BITS_PER_GROUP;
        int wholeGroupCount = wholeBits / BITS_PER_GROUP;
        int wholeGroupIndex;

        if (remainderBits == 0) {
            // set offset length if just to 1 line with newline character
            encodedTextSize = (wholeGroupCount * 4) + 1;
        } else {
            // set offset length if  just to 1 line with newline character
            encodedTextSize = ((wholeGroupCount + 1) * 4) + 1;
        }

        // For example, 4 input bytes give 32 bits, one whole group and a remainder of 8, so the
        // array holds (1 + 1) * 4 + 1 = 9 characters: four, then two more, two pads and the
        // newline.
        char[] encodedText = new char[encodedTextSize];

        int octetOffset = 0;
        for (wholeGroupIndex = 0;
             wholeGroupIndex < wholeGroupCount;
             wholeGroupIndex++) {
            byte x = octets[octetOffset++];
            byte y = octets[octetOffset++];
            byte z = octets[octetOffset++];
            // x2 and y2 keep the low bits of the first two bytes, which spill into the next
            // character.
            int x2 = (int) (x & 3);
            int y2 = (int) (y & 0xf);
            // shift right and clear the sign-extended bits
            int x6 = (x & ~0x7f) == 0 ?
                    (byte) (x >> BITS_PER_CHAR - NIBBLE_BITS) :
                    (byte) ((x >> BITS_PER_CHAR - NIBBLE_BITS) ^ 0xc0);
            // The test is true only for bytes 0 to 127; for a negative byte, the XOR removes the
            // ones copied in by the arithmetic shift, so (byte)0xFF >> 4 is -1 and -1 ^ 0xf0, cast
            // to byte, is 15.
            int y4 = (y & ~0x7f) == 0 ?
                    (byte) (y >> NIBBLE_BITS) :
                    (byte) ((y >> NIBBLE_BITS) ^ 0xf0);
            int z6 = (z & ~0x7f) == 0 ?
                    (byte) (z >> BITS_PER_CHAR) :
                    (byte) ((z >> BITS_PER_CHAR) ^ 0xfc);


            // Traced for "Man" (77, 97, 110): x6 = 19, y4 | x2 << 4 = 6 | 16 = 22, z6 | y2 << 2 =
            // 1 | 4 = 5 and z & 63 = 46, which gives "TWFu".
            encodedText[encodedTextIndex++] = ENCODE_TABLE[x6];
            encodedText[encodedTextIndex++] = ENCODE_TABLE[y4 | (x2 << 4)];
            encodedText[encodedTextIndex++] = ENCODE_TABLE[z6 | (y2 << 2)];
            // Masking with 63 drops the sign bits directly, so z needs no separate sign branch.
            encodedText[encodedTextIndex++] = ENCODE_TABLE[z & (BASE64_UNIT - 1)];
        }

        // One leftover byte: its top six bits, then its low two bits shifted into place, then two
        // pads.
        if (remainderBits == BITS_PER_BYTE) {
            byte x = octets[octetOffset];
            int x2 = (int) (x & 3);
            int x6 = (x & ~0x7f) == 0 ?
                    (byte) (x >> 2) :
                    (byte) ((x >> 2) ^ 0xc0);
            encodedText[encodedTextIndex++] = ENCODE_TABLE[x6];
            encodedText[encodedTextIndex++] = ENCODE_TABLE[x2 << 4];

            encodedText[encodedTextIndex++] = PAD_CHAR;
            encodedText[encodedTextIndex++] = PAD_CHAR;

        } else if (remainderBits == SHIFT_16) {
            // Two leftover bytes: three characters carry their 16 bits, the last character's low
            // two bits are zero, and one pad follows.
            byte x = octets[octetOffset++];
            byte y = octets[octetOffset];
            int x2 = (int) (x & 3);
            int y2 = (int) (y & 0xf);
            int x6 = (x & ~0x7f) == 0 ?
                    (byte) (x >> BITS_PER_CHAR - NIBBLE_BITS) :
                    (byte) ((x >> BITS_PER_CHAR - NIBBLE_BITS) ^ 0xc0);
            int y4 = (y & ~0x7f) == 0 ?
                    (byte) (y >> NIBBLE_BITS) :
                    (byte) ((y >> NIBBLE_BITS) ^ 0xf0);

            encodedText[encodedTextIndex++] = ENCODE_TABLE[x6];
            encodedText[encodedTextIndex++] = ENCODE_TABLE[y4 | (x2 << 4)];
            encodedText[encodedTextIndex++] = ENCODE_TABLE[y2 << 2];
            encodedText[encodedTextIndex++] = PAD_CHAR;
        }
        // append 1 newline to end of text

        encodedText[encodedTextIndex] = (char) 10;

        encodedString = new String(encodedText);

        return encodedString;
    }


    public static byte[] decode(String s) {

        byte[] decodedBytes = null;

        if (s == null) {
            return null;
        }
        // toCharArray returns a copy, so removeWhitespace can compact it in place without changing
        // s.
        char[] encodedBytes = s.toCharArray();

        int encodedBytesLength = removeWhitespace(encodedBytes);

        // The length is checked after whitespace is removed, so "TW Fu" counts as four characters
        // and passes.
        if ((encodedBytesLength % 4) != 0) {
            return null; //string length is not a multiple of 4.
        }

        int encodedBlocks = encodedBytesLength / 4;

        // Input made only of whitespace decodes to an empty array, not to null.
        if (encodedBlocks == 0) {
            return new byte[0];
        }

        // Sized for full blocks only; when the last block is padded, the result is copied into a
        // shorter buffer.
        decodedBytes = new byte[encodedBlocks * 3];

        int decodedByteIndex = 0;
        int encodedByteIndex = 0;
        byte b3;
        byte b4;

        // Every block but the last must hold four alphabet characters, so a pad anywhere in the
        // middle makes the whole call return null.
        for (int block = 0; block < (encodedBlocks - 1); block++) {
            char c1 = encodedBytes[encodedByteIndex++];
            char c2 = encodedBytes[encodedByteIndex++];
            char c3 = encodedBytes[encodedByteIndex++];
            char c4 = encodedBytes[encodedByteIndex++];

            if (!isBase64Char(c1) ||
                    !isBase64Char(c2) ||
                    !isBase64Char(c3) ||
                    !isBase64Char(c4)) {
                return null;//Invalid data in encoding
            }
            byte b1 = DECODE_TABLE[(int) c1];
            byte b2 = DECODE_TABLE[(int) c2];
            b3 = DECODE_TABLE[(int) c3];
            b4 = DECODE_TABLE[(int) c4];

            // Values from DECODE_TABLE lie between 0 and 63, so these shifts need no sign masking.
            decodedBytes[decodedByteIndex++] =
                    (byte) ((b1 << 2) | (b2 >> 4));

            decodedBytes[decodedByteIndex++] =
                    (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));

            // The cast drops the bits of b3 moved above bit 7: b3 = 5 and b4 = 46 give 320 | 46 =
            // 366, stored as 110.
            decodedBytes[decodedByteIndex++] =
                    (byte) ((b3 << BITS_PER_CHAR) | b4);
        }

        //process last encoded block

        char c1 = encodedBytes[encodedByteIndex++];
        char c2 = encodedBytes[encodedByteIndex++];

        // A pad in the first or second position of the last block is invalid and returns null.
        if (!isBase64Char(c1) || !isBase64Char(c2)) {
            return null;//Invalid data in encoding
        }

        byte b1 = DECODE_TABLE[(int) c1];
        byte b2 = DECODE_TABLE[(int) c2];

        char c3 = encodedBytes[encodedByteIndex++];
        char c4 = encodedBytes[encodedByteIndex++];

        if (!isBase64Char(c3) || !isBase64Char(c4)) {

            // Two pads mean one encoded byte, and the low four bits of b2 carry no data and must
            // be zero; "TQ==" gives b1 = 19, b2 = 16 and the single byte 77.
            if (isPad(c3) && isPad(c4)) {
                if ((b2 & 0xf) == 0) // last 4 bits should be zero
                {
                    // decodedByteIndex equals (encodedBlocks - 1) * 3 at this point, so the single
                    // byte lands right after the copied full blocks.
                    byte[] buffer = new byte[(encodedBlocks - 1) * 3 + 1];
                    System.arraycopy(decodedBytes, 0, buffer, 0,
                            (encodedBlocks - 1) * 3);
                    buffer[decodedByteIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                    return buffer;
                }
                return null;//Invalid padding byte in encoding
            } else if (!isPad(c3) && isPad(c4)) {
                // One pad means two encoded bytes, and the low two bits of b3 must be zero; "TWE="
                // gives b3 = 4 and the bytes 77 and 97.
                b3 = DECODE_TABLE[(int) c3];
                if ((b3 & 3) == 0) // last two bits should be zero
                {
                    byte[] buffer = new byte[(encodedBlocks - 1) * 3 + 2];

                    System.arraycopy(decodedBytes, 0, buffer, 0,
                            (encodedBlocks - 1) * 3);

                    buffer[decodedByteIndex++] =
                            (byte) ((b1 << 2) | (b2 >> 4));

                    buffer[decodedByteIndex] =
                            (byte) (((b2 & 0xf) << 4) |
                                    ((b3 >> 2) & 0xf));

                    return buffer;
                }
                return null;//Invalid padding byte in encoding
            }
            // Reached for a pad followed by an alphabet character, as in "TW=E", or for any other
            // non-alphabet pair.
            return null;//Invalid data in encoding
        }

        // No padding: the last block decodes like the others and the full-size array is returned.
        b3 = DECODE_TABLE[(int) c3];
        b4 = DECODE_TABLE[(int) c4];

        decodedBytes[decodedByteIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
        decodedBytes[decodedByteIndex++] =
                (byte) (((b2 & 0xf) << 4) |
                        ((b3 >> 2) & 0xf));

        decodedBytes[decodedByteIndex] = (byte) ((b3 << 6) | b4);
        return decodedBytes;

    }


    /**
     * Moves each non-whitespace character left over the removed ones and returns the new logical
     * length; entries past that length keep stale characters, and a null array gives 0.
     */
    protected static int removeWhitespace(char[] data) {
        int newSize = 0;

        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (!isWhitespace(data[i])) // check for white space
                {
                    data[newSize++] = data[i]; //No its not white space so copy it
                }
            }
        }

        return newSize;
    }

    /**
     * Prints 13 / 3 = 4 and 13 % 3 = 1, then the 13-character string as four three-character lines
     * and one final one-character line; it never calls encode or decode.
     */
    public static void main(String[] args) {
        int l = "qwertyuiopaaa".length();
        System.out.println(l / 3);
        System.out.println(l % 3);

        String aa = "";
        int i = 0;
        for (i = 0; i < l / 3; i++) {
            aa += "qwertyuiopaaa".substring(i * 3, i * 3 + 3) + "\n";
        }
        aa += "qwertyuiopaaa".substring(i * 3, "qwertyuiopaaa".length()) + "\n";
        System.out.print(aa);
    }
}
