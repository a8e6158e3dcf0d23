/*
 * Encodes bytes to standard Base64 text and decodes it back, using two lookup tables filled once
 * in the static initializer. encode works through the input in 3-byte groups, pads the tail with
 * '=' and appends a newline. decode first strips whitespace in place, then checks each 4-char
 * group and returns null on malformed input. main is a standalone demo that splits a fixed string
 * into 3-character lines and does not call the codec.
 */
package cn.talreno.esign.tsignlivenesssdk.util;

public class Base64Codec {

    private static final boolean LENIENT_FLAG = false;
    private static final char PAD_CHAR = '=';

    /**
     * Indexed by character code: alphabet chars hold their 6-bit value and every other slot holds
     * -1.
     */
    private static final byte[] DECODE_TABLE = new byte[255];
    private static final char[] ENCODE_TABLE = new char[64];

    private static final int BYTE_BITS = 8;
    private static final int WORD_BITS = 16;
    private static final int TRIPLE_BITS = 24;
    private static final int SEXTET_BITS = 6;
    private static final int NIBBLE_BITS = 4;

    private static final int SIX_BIT_LIMIT = 64;
    private static final int BYTE_MASK = 0xFF;
    /**
     * Nonzero only for negative bytes widened to int, marking bytes whose sign extension must be
     * cleared after a shift.
     */
    private static final int SIGN_BIT_MASK = 0xFFFFFF80; //0xFFFF FF80 == ~0x7F



    static {
        final char[] base64Letters =
                {
                        'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P',
                        'Q','R','S','T','U','V','W','X','Y','Z',
                        'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p',
                        'q','r','s','t','u','v','w','x','y','z',
                        '0','1','2','3','4','5','6','7','8','9',
                        '+','/'
                };
        System.arraycopy(base64Letters, 0, ENCODE_TABLE, 0, ENCODE_TABLE.length);


        // The pre-decrement starts at 254, so all 255 slots are marked undecodable before the
        // alphabet entries overwrite them.
        for (int idx = BYTE_MASK; --idx >= 0; ) {
            DECODE_TABLE[idx] = -1;
        }

        for (int idx = 'Z'; idx >= 'A'; idx--) {
            DECODE_TABLE[idx] = (byte)(idx - 'A');
        }
        for (int idx = 'z'; idx >= 'a'; idx--) {
            DECODE_TABLE[idx] = (byte)(idx - 'a' + 26);
        }
        for (int idx = '9'; idx >= '0'; idx--) {
            DECODE_TABLE[idx] = (byte)(idx - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }


    protected static boolean isWhitespace(char ch) {
        return (ch == 0x20 || ch == 0x0D || ch == 0x0A || ch == 0x09);
    }


    protected static boolean isPadding(char ch) {
        return (ch == PAD_CHAR);
    }



    /**
     * The length check keeps chars from 255 upward from indexing past the table.
     */
    protected static boolean isDecodable(char ch) {
        return (ch < DECODE_TABLE.length && DECODE_TABLE[ch] != -1);
    }

    protected static boolean isIgnorable(char ch) {
        return (isWhitespace(ch) || isPadding(ch) || isDecodable(ch));
    }


    public static String encode(byte[] in) {
        if (in == null) {
            return null;
        }

        // The bit count modulo 24 is 0, 8 or 16, telling how many bytes trail the last full group.
        // Example: 4 bytes give 32 bits, one full group, remainder 8, two chunks, 8 chars plus the
        // newline, 9 in all.
        int bitWorkArea = BYTE_BITS * in.length;
        if (bitWorkArea == 0) {
            return "";
        }
        else {
            int remainder = bitWorkArea % TRIPLE_BITS;
            int tripleCount = bitWorkArea / TRIPLE_BITS;
            int quadrupleCount = tripleCount * 4;
            int chunkCount = (remainder != 0) ? ( tripleCount + 1 ): tripleCount;
            quadrupleCount += (chunkCount - tripleCount) * 4;

            char[] encodedResult = new char[quadrupleCount + 1]; //add 1 for the trailing '\n'

            int pos = 0;
            int idx = 0;
            for (int chunk = 0; chunk < tripleCount; chunk++) {
                int sextet0 =    in[idx++];
                int sextet1 =    in[idx++];
                int sextet2 =    in[idx++];
                int sextet3 = sextet1 & 0xF; //00001111
                int sextet4 = sextet0 & 0x3; //00000011
                int sextet5 = sextet2 & 0x3F; //00111111
                // A negative byte shifts in sign bits; the XOR clears them after the byte cast.
                // Example: 0xFF is -1, -1 >> 2 stays -1, and XOR 0xC0 then cast gives 63, the
                // unsigned result.
                sextet0 = (byte)((sextet0 & SIGN_BIT_MASK) ==  0 ?  sextet0 >> 2 : (sextet0 >> 2) ^ 0xC0);
                sextet1 = (byte)((sextet1 & SIGN_BIT_MASK) ==  0 ?  sextet1 >> 4 : (sextet1 >> 4) ^ 0xF0);
                sextet2 = (byte)((sextet2 & SIGN_BIT_MASK) ==  0 ?  sextet2 >> 6 : (sextet2 >> 6) ^ 0xFC);

                // Example "Man": 0x4D >> 2 = 19 gives 'T'; 6 joined with (0x4D & 3) << 4 = 16
                // gives 22, 'W'; 1 joined with (0x61 & 0xF) << 2 = 4 gives 5, 'F'; 0x6E & 0x3F =
                // 46 gives 'u'.
                encodedResult[pos++] = ENCODE_TABLE[sextet0];
                encodedResult[pos++] = ENCODE_TABLE[sextet1 | (sextet4 << NIBBLE_BITS)];
                encodedResult[pos++] = ENCODE_TABLE[sextet2 | (sextet3 << 2)];
                encodedResult[pos++] = ENCODE_TABLE[sextet5];

            }

            // One trailing byte yields two alphabet chars, the second holding its low two bits
            // shifted up with zero fill, then two pad chars; two trailing bytes yield three chars
            // and one pad.
            if (remainder == BYTE_BITS) {
                int sextet0 =    in[idx++];
                int sextet1 = sextet0 & 0x3; //00000011
                sextet0 = (byte)((sextet0 & SIGN_BIT_MASK) ==  0 ?  sextet0 >> 2 : (sextet0 >> 2) ^ 0xC0);


                encodedResult[pos++] = ENCODE_TABLE[sextet0];
                encodedResult[pos++] = ENCODE_TABLE[sextet1 << NIBBLE_BITS] ;
                encodedResult[pos++] = PAD_CHAR;
                encodedResult[pos++] = PAD_CHAR;

            }
            else if (remainder == WORD_BITS ) {
                int sextet0 =    in[idx++];
                int sextet1 =    in[idx++];
                int sextet2 = sextet1 & 0xF; //00001111
                int sextet3 = sextet0 & 0x3; //00000011
                sextet0 = (byte)((sextet0 & SIGN_BIT_MASK) ==  0 ?  sextet0 >> 2 : (sextet0 >> 2) ^ 0xC0);
                sextet1 = (byte)((sextet1 & SIGN_BIT_MASK) ==  0 ?  sextet1 >> 4 : (sextet1 >> 4) ^ 0xF0);

                encodedResult[pos++] = ENCODE_TABLE[sextet0];
                encodedResult[pos++] = ENCODE_TABLE[sextet1 | (sextet3 << NIBBLE_BITS)];
                encodedResult[pos++] = ENCODE_TABLE[sextet2 << 2];
                encodedResult[pos++] = PAD_CHAR;

            }
            // Each non-empty result ends in this newline, which decode skips as whitespace.
            encodedResult[pos++] = '\n';
            return new String(encodedResult);
        }
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }

        char[] encodedBuffer = s.toCharArray();
        // Only the first encodedOctets chars are meaningful after in-place compaction; an
        // all-whitespace string gives 0 and an empty array.
        int encodedOctets = stripWhitespace(encodedBuffer);

        if (encodedOctets % 4 != 0) {
            return null;
        }

        int nQuadruple = (encodedOctets / 4);

        if (nQuadruple == 0) {
            return new byte[0];
        }

        byte decodedBuffer[] = new byte[nQuadruple*3];

        int encodedIndex = 0;
        int dataIndex = 0;
        {

            // Every group but the last must be four alphabet chars, so a pad char before the final
            // group makes decode return null.
            for (int i = 0; i<nQuadruple-1; i++) {

                if( !isDecodable(encodedBuffer[encodedIndex]) ) {
                    return null;
                }
                else if ( !isDecodable(encodedBuffer[encodedIndex+1]) ) {
                    return null;

                }
                else if ( !isDecodable(encodedBuffer[encodedIndex+2]) ){
                    return null;

                }
                else if ( !isDecodable(encodedBuffer[encodedIndex+3])){
                    return null;
                }


                byte b1 = DECODE_TABLE[encodedBuffer[encodedIndex++]];
                byte b2 = DECODE_TABLE[encodedBuffer[encodedIndex++]];
                byte b3 = DECODE_TABLE[encodedBuffer[encodedIndex++]];
                byte b4 = DECODE_TABLE[encodedBuffer[encodedIndex++]];

                // Table values here are 0 to 63, so shifts need no masking; the byte cast drops
                // higher bits, leaving b3's low two bits at the top of the third byte.
                decodedBuffer[dataIndex++] = (byte)(( b1 << 2 ) | ( b2 >> 4 ));
                decodedBuffer[dataIndex++] = (byte)(((b2 & 0xF) << 4) | ((b3 >> 2 ) & 0xF) );
                decodedBuffer[dataIndex++] = (byte)((b3 << 6) |  b4);

            }

            if(!isDecodable(encodedBuffer[encodedIndex])) {
                return null;
            }
            else if ( !isDecodable(encodedBuffer[encodedIndex+1]) ) {
                return null;

            }

            byte b1 = DECODE_TABLE[encodedBuffer[encodedIndex++]];
            byte b2 = DECODE_TABLE[encodedBuffer[encodedIndex++]];

            // the last quadruple may end with one or two padding characters
            char c3 = encodedBuffer[encodedIndex];
            char c4 = encodedBuffer[encodedIndex+1];

            if( isDecodable(c3) && isDecodable(c4) )
            {
                byte b3 = DECODE_TABLE[c3];
                byte b4 = DECODE_TABLE[c4];

                decodedBuffer[dataIndex++] = (byte)(( b1 << 2 ) | ( b2 >> 4 ));
                decodedBuffer[dataIndex++] = (byte)(((b2 & 0xF) << 4) | ((b3 >> 2 ) & 0xF) );
                decodedBuffer[dataIndex++] = (byte)((b3 << 6) |  b4);

            }
            else
            {
                // "xx==" carries one byte and the second char's low four bits must be zero.
                // Example: "TQ==" gives 19 and 16, and (19 << 2) | (16 >> 4) = 77, the byte 'M'.
                if(isPadding(c3) && isPadding(c4)) {
                    if( (b2 & 0xf) != 0 ) {
                        return null;
                    }

                    byte[] out = new byte[dataIndex + 1];
                    System.arraycopy(decodedBuffer, 0, out, 0, dataIndex);
                    out[dataIndex] =  (byte)(( b1 << 2 ) | ( b2 >> 4 ));
                    return out;
                }
                else if ( !isPadding(c3) && isPadding(c4) ) {
                    byte b3 = DECODE_TABLE[c3];
                    if( (b3 & 3) != 0 ) {
                        return null;
                    }

                    byte[] out = new byte[dataIndex + 2];
                    System.arraycopy(decodedBuffer, 0, out, 0, dataIndex);
                    out[dataIndex++] =  (byte)(( b1 << 2 ) | ( b2 >> 4 ));
                    out[dataIndex]   =  (byte)(((b2 & 0xF) << 4) | ((b3 >> 2 ) & 0xF) );
                    return out;

                }
                else {
                    return null;
                }

            }
            return decodedBuffer;
        }
    }

    /**
     * Shifts non-whitespace chars to the front of the same array in order and returns their count;
     * a null array gives 0.
     */
    protected static int stripWhitespace(char[] array) {
        int pos = 0;
        if (array != null) {
            for (int srcFrom = 0, srcTo = array.length; srcFrom < srcTo; srcFrom++) {
                if (!isWhitespace(array[srcFrom])) {
                    array[pos++] = array[srcFrom];
                }
            }
        }
        return pos;
    }


    /**
     * With 13 chars this prints 4 and 1, then "qwe", "rty", "uio", "paa" and "a" on separate
     * lines; a length divisible by 3 would end with an empty line.
     */
    public static void main(String[] args) {
        String input = "qwertyuiopaaa";



        int inputSegment = 3;

        int segmentCount = input.length() / inputSegment;

        System.out.println(segmentCount);
        System.out.println(input.length() % inputSegment);


        String result = "";
        int i = 0;

        for (i=0; i<input.length() / inputSegment; i++) {
            result += input.substring(i*inputSegment, i*inputSegment+inputSegment);
            result += "\n";
        }
        result += (input.substring(i*inputSegment, input.length()));
        result += "\n";

        System.out.print(result);


    }
}
