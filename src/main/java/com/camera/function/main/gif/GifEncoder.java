package com.camera.function.main.gif;

import android.graphics.Bitmap;

import com.camera.function.main.quantizer.ColorQuantizer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Writes an animated GIF89a that loops for ever. Each frame gets its own 256 colour palette from
 * ColorQuantizer; the first frame's is the global one. The size is the first frame's, later frames
 * are scaled to it. Frames show for 250 ms, the 4 a second the video review samples.
 */
public class GifEncoder {
    /**
     * GIF delays count hundredths of a second, so 25 gives 250 ms.
     */
    private static final int DELAY_CS = 25;
    /**
     * With 8-bit root codes the clear code is 2^8 and the end code 2^8 + 1, so table entries start
     * at 258.
     */
    private static final int CLEAR = 256;
    private static final int END = 257;

    private Bitmap firstFrame;
    private int width;
    private int height;
    private OutputStream out;
    private boolean firstWritten;

    // LZW state of the frame being written.
    private final byte[] block = new byte[255];
    /**
     * Bytes waiting in block. A GIF sub-block holds 1 to 255 bytes after its length byte, so the
     * block goes out as soon as it is full.
     */
    private int blockSize;
    /**
     * LSB-first bit packing: fewer than 8 leftover bits plus one code of up to 12 bits, which
     * always fits an int.
     */
    private int bitBuffer;
    private int bitCount;
    private int codeSize;
    private int nextCode;

    /**
     * Takes the first frame, and with it the size of the GIF; start writes it.
     */
    public void setFirstFrame(Bitmap frame) {
        // Fixes the GIF's size for good. Later frames of any other size are scaled to it, and
        // their aspect is not kept.
        firstFrame = frame;
        width = frame.getWidth();
        height = frame.getHeight();
    }

    /**
     * Only the header goes out here. The screen descriptor and global palette follow with
     * whichever frame is written first.
     */
    public void start(String path) throws IOException {
        out = new BufferedOutputStream(new FileOutputStream(path));
        writeString("GIF89a");
        if (firstFrame != null) {
            addFrame(firstFrame);
        }
    }

    public void addFrame(Bitmap frame) throws IOException {
        // A width of 0 means no first frame has been set yet, so this frame takes that role.
        if (width == 0) {
            setFirstFrame(frame);
        }
        if (frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createScaledBitmap(frame, width, height, true);
        }
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        // The shifts keep R, G and B and drop alpha. GIF here carries no transparency.
        byte[] rgb = new byte[argb.length * 3];
        for (int i = 0; i < argb.length; i++) {
            rgb[i * 3] = (byte) (argb[i] >> 16);
            rgb[i * 3 + 1] = (byte) (argb[i] >> 8);
            rgb[i * 3 + 2] = (byte) argb[i];
        }
        // Each frame gets its own palette, so colours stay close even when frames differ a lot.
        ColorQuantizer quantizer = new ColorQuantizer(rgb, rgb.length);
        byte[] palette = quantizer.getPalette();
        byte[] indexed = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            indexed[i] = (byte) quantizer.findNearestIndex(rgb[i * 3] & 0xff, rgb[i * 3 + 1] & 0xff, rgb[i * 3 + 2] & 0xff);
        }

        if (!firstWritten) {
            // Logical screen: global table of 256 colours, then the loop-for-ever extension.
            writeShort(width);
            writeShort(height);
            // Packed 0xf7: global table flag, 8-bit colour resolution, unsorted, size field 7, so
            // 2^(7+1) = 256 entries. The palette written next must be 256 RGB triples, 768 bytes.
            out.write(0xf7);
            out.write(0);
            out.write(0);
            out.write(palette);
            out.write(new byte[]{0x21, (byte) 0xff, 11});
            writeString("NETSCAPE2.0");
            // The sub-block has length 3 and id 1, then the loop count 0 (loop for ever) as a
            // little-endian short, then the block terminator.
            out.write(new byte[]{3, 1, 0, 0, 0});
        }
        // Graphic control extension: block size 4, packed 0 (no disposal method, no transparency).
        // The delay follows, then transparent index 0 and a terminator.
        out.write(new byte[]{0x21, (byte) 0xf9, 4, 0});
        writeShort(DELAY_CS);
        out.write(new byte[]{0, 0});
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        if (!firstWritten) {
            // 0: the first frame uses the global table, which already holds its palette.
            out.write(0);
        } else {
            // 0x87: local table flag with size field 7, 256 entries, followed by this frame's own
            // palette.
            out.write(0x87);
            out.write(palette);
        }
        writePixels(indexed);
        firstWritten = true;
    }

    public void finish() throws IOException {
        // 0x3b is the GIF trailer. Call this after the last frame; it closes the file.
        out.write(0x3b);
        out.close();
    }

    /**
     * LZW-compresses the colour indexes with 8-bit roots into 255-byte sub-blocks.
     */
    private void writePixels(byte[] indexed) throws IOException {
        // Minimum code size 8, since indexes span 0..255.
        out.write(8);
        HashMap<Integer, Integer> table = new HashMap<>();
        // The LZW state is reset for each frame. Every image's data stream starts fresh with a
        // clear code.
        blockSize = 0;
        bitBuffer = 0;
        bitCount = 0;
        codeSize = 9;
        nextCode = END + 1;
        writeCode(CLEAR, false);
        int prefix = indexed[0] & 0xff;
        for (int i = 1; i < indexed.length; i++) {
            int c = indexed[i] & 0xff;
            // Key is prefix * 256 + next index. The prefix stays under 4096, so the key fits in 20
            // bits.
            Integer code = table.get((prefix << 8) | c);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix, false);
            // 4096 is the 12-bit code limit. When the table is full it is dropped and a clear code
            // is sent, so encoder and decoder restart together.
            if (nextCode < 4096) {
                table.put((prefix << 8) | c, nextCode++);
            } else {
                table.clear();
                nextCode = END + 1;
                writeCode(CLEAR, true);
            }
            prefix = c;
        }
        // Flush the last pending string, then the end code.
        writeCode(prefix, false);
        writeCode(END, false);
        // The leftover bits go out zero-padded in one final byte.
        if (bitCount > 0) {
            writeByte(bitBuffer & 0xff);
        }
        if (blockSize > 0) {
            out.write(blockSize);
            out.write(block, 0, blockSize);
        }
        // A zero-length sub-block ends the image data.
        out.write(0);
    }

    private void writeCode(int code, boolean reset) throws IOException {
        // Codes are appended above the bits already waiting, least significant bit first, as GIF
        // requires.
        bitBuffer |= code << bitCount;
        bitCount += codeSize;
        while (bitCount >= 8) {
            writeByte(bitBuffer & 0xff);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        // The decoder widens its codes once the table outgrows them, one entry behind us.
        if (reset) {
            // Clear sets the decoder back to 9-bit codes, and the encoder must match.
            codeSize = 9;
        } else if (nextCode > (1 << codeSize) - 1 && codeSize < 12) {
            codeSize++;
        }
    }

    private void writeByte(int b) throws IOException {
        block[blockSize++] = (byte) b;
        if (blockSize == 255) {
            out.write(255);
            out.write(block, 0, 255);
            blockSize = 0;
        }
    }

    private void writeShort(int value) throws IOException {
        // GIF numbers are little-endian shorts.
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Each char is written as a single byte, so only ASCII text comes out right.
            out.write(s.charAt(i));
        }
    }
}
