/*
 * Stand-in for GMS Vision's TextRecognizer. It hands each frame (a bitmap, or the luma plane of an NV21
 * preview buffer, turned upright by the frame's rotation) as a greyscale image to Debian's Tesseract
 * (`tesseract IMG stdout -l eng+spa tsv`) and builds a TextBlock of lines, with their boxes, from each
 * block of words it reads. It is operational when tesseract is on the PATH.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TextRecognizer extends Detector<TextBlock> {

    private TextRecognizer() {
    }

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        if (!isOperational()) {
            return blocks;
        }
        File image = null;
        try {
            // Each frame goes through a temporary file and a separate tesseract process, and the
            // call waits for it to end; GMS recognises in process, with no files.
            image = File.createTempFile("frame", ".pgm");
            writeGreyImage(frame, image);
            // Only English and Spanish are read; GMS Vision's recogniser reads text in any
            // Latin-script language.
            Process process = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout", "-l", "eng+spa", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // TSV rows after the header: level page block par line word left top width height conf
            // text; level 2 is a block, 4 a line, 5 a word.
            Map<Integer, Rect> blockBoxes = new LinkedHashMap<>();
            Map<Integer, Map<String, Rect>> lineBoxes = new HashMap<>();
            Map<String, StringBuilder> lineTexts = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String row = reader.readLine();
                while ((row = reader.readLine()) != null) {
                    String[] field = row.split("\t", -1);
                    if (field.length < 12) {
                        continue;
                    }
                    int level = Integer.parseInt(field[0]);
                    int block = Integer.parseInt(field[2]);
                    String line = field[2] + "/" + field[3] + "/" + field[4];
                    int left = Integer.parseInt(field[6]);
                    int top = Integer.parseInt(field[7]);
                    Rect box = new Rect(left, top, left + Integer.parseInt(field[8]), top + Integer.parseInt(field[9]));
                    String word = field[11].trim();
                    if (level == 2) {
                        blockBoxes.put(block, box);
                        lineBoxes.put(block, new LinkedHashMap<String, Rect>());
                    } else if (level == 4) {
                        lineBoxes.get(block).put(line, box);
                    } else if (level == 5 && !word.isEmpty()) {
                        if (lineTexts.containsKey(line)) {
                            lineTexts.get(line).append(' ').append(word);
                        } else {
                            lineTexts.put(line, new StringBuilder(word));
                        }
                    }
                }
            }
            process.waitFor();
            for (Map.Entry<Integer, Rect> block : blockBoxes.entrySet()) {
                List<Line> lines = new ArrayList<>();
                StringBuilder value = new StringBuilder();
                for (Map.Entry<String, Rect> line : lineBoxes.get(block.getKey()).entrySet()) {
                    StringBuilder text = lineTexts.get(line.getKey());
                    if (text != null) {
                        lines.add(new Line(text.toString(), line.getValue()));
                        value.append(value.length() == 0 ? "" : "\n").append(text);
                    }
                }
                if (!lines.isEmpty()) {
                    blocks.append(blocks.size(), new TextBlock(value.toString(), block.getValue(), lines));
                }
            }
        } catch (IOException e) {
            // A failed file write or tesseract run is printed and gives an empty result, a failure
            // GMS, having no file or process step, does not have.
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (image != null) {
                image.delete();
            }
        }
        return blocks;
    }

    /** Writes the frame as a binary PGM, turned clockwise by its rotation in quarter turns. */
    private static void writeGreyImage(Frame frame, File file) throws IOException {
        int width = frame.getWidth();
        int height = frame.getHeight();
        byte[] grey = new byte[width * height];
        if (frame.getBitmap() != null) {
            int[] pixels = new int[width * height];
            frame.getBitmap().getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                grey[i] = (byte) ((Color.red(pixels[i]) * 299 + Color.green(pixels[i]) * 587 + Color.blue(pixels[i]) * 114) / 1000);
            }
        } else {
            // NV21 starts with the full-size luma plane.
            frame.getGrayscaleImageData().duplicate().get(grey);
        }
        for (int turn = 0; turn < frame.getRotation(); turn++) {
            byte[] turned = new byte[grey.length];
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < height; x++) {
                    turned[y * height + x] = grey[(height - 1 - x) * width + y];
                }
            }
            grey = turned;
            int swap = width;
            width = height;
            height = swap;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            out.write(grey);
        }
    }

    @Override
    public boolean isOperational() {
        // Searched on every call, so each detect scans the PATH; GMS instead reports whether its
        // native model is downloaded.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            if (new File(dir, "tesseract").canExecute()) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
