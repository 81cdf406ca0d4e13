/*
 * Gives an NFC activity static steps for Mifare Classic cards: hasCardType checks a scanned tag
 * first, then readCard dumps the whole card or writeBlock stores one block. Each call connects on
 * its own and closes the card in a finally block, so no connection stays open between calls, even
 * when a read or write throws.
 */
package com.norvenex.NFC;

import android.app.Activity;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.widget.Toast;

import java.io.IOException;

/**
 * Reads and writes Mifare Classic (M1) cards with the factory default key.
 */
public class M1CardUtils {

    /**
     * True when the tag offers the given technology (simple class name, e.g. "MifareClassic");
     * otherwise tells the user the card type is not supported.
     */
    public static boolean hasCardType(Tag tag, Activity activity, String cardType) {
        if (tag != null) {
            for (String tech : tag.getTechList()) {
                // Tech list entries are full class names such as android.nfc.tech.MifareClassic,
                // so a match on "." plus the simple name finds them.
                if (tech.endsWith("." + cardType)) return true;
            }
        }
        // This point is reached for a null tag as well as for a tag without the wanted technology.
        Toast.makeText(activity, cardType + " card not detected", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Every block of every sector as hex text: result[sector][blockInSector]. Sectors the default
     * key does not open are left null.
     */
    public static String[][] readCard(Tag tag) throws IOException {
        MifareClassic card = MifareClassic.get(tag);
        try {
            card.connect();
            // Each row is sized later, per sector, because getBlockCountInSector can differ from
            // one sector to the next.
            String[][] data = new String[card.getSectorCount()][];
            for (int sector = 0; sector < card.getSectorCount(); sector++) {
                // Authentication works per sector and must succeed before any block in that sector
                // can be read.
                if (!card.authenticateSectorWithKeyA(sector, MifareClassic.KEY_DEFAULT)) continue;
                int count = card.getBlockCountInSector(sector);
                int first = card.sectorToBlock(sector);
                data[sector] = new String[count];
                for (int i = 0; i < count; i++) {
                    data[sector][i] = toHex(card.readBlock(first + i));
                }
            }
            return data;
        } finally {
            card.close();
        }
    }

    /**
     * Writes one 16-byte block (shorter data is padded with zeros). False when the sector does not
     * open with the default key.
     */
    public static boolean writeBlock(Tag tag, int blockIndex, byte[] data) throws IOException {
        MifareClassic card = MifareClassic.get(tag);
        try {
            card.connect();
            if (!card.authenticateSectorWithKeyA(card.blockToSector(blockIndex), MifareClassic.KEY_DEFAULT)) return false;
            byte[] block = new byte[MifareClassic.BLOCK_SIZE];
            // Data longer than one block is cut to the block size instead of failing.
            System.arraycopy(data, 0, block, 0, Math.min(data.length, block.length));
            card.writeBlock(blockIndex, block);
            return true;
        } finally {
            card.close();
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // %02X on a byte gives two upper-case digits and shows negative bytes unsigned, so -1
        // becomes "FF". A 16-byte block therefore becomes 32 characters.
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
