/*
 * Maps a printer model name to the byte sequence sent to that printer to open its cash drawer,
 * using one long chain of exact, case-sensitive string comparisons. The chain returns on the first
 * branch that matches, so for a name listed in more than one test, the order of the branches
 * decides the result. Deeper in the chain, several tests are negated, and the matching result sits
 * in their else part. A name that no branch matches reaches the innermost fall-through and gets
 * the default array built at the start of the method. Each call builds fresh arrays and keeps no
 * state between calls.
 */
package com.norvenex.util;

/**
 * Has no fields, so every instance gives the same result for the same name, and a new instance per
 * call works as well as a shared one.
 */
public class DrawerClass {
    // Returns the cash drawer kick command for the given printer model, or a default ESC/POS command.
    public byte[] getDrawer(String printerName) {
        // Built inside the method, so each call that returns it hands back a new array that the
        // caller may change without affecting later calls. The (byte) cast is needed because Java
        // bytes are signed and 0xfa is above 127 (it is stored as -6). It is returned only after
        // every other test has failed, and its contents equal those returned for names such as
        // "SRP-350PLUSiii", "Q3" and "PX700".
        byte[] OPEN_CASH_DRAWER = { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };

        // This is the first test in the chain, so any of these three names is settled here
        // whatever later branches list. Moving a branch above another can change the result for a
        // name that appears in both.
        if(printerName.equals("LPT005") || printerName.equals("SC9-5870") || printerName.equals("RTP-3280")) {
            // No casts are needed because every element is below 0x80. Mixing in a value of 0x80
            // or more would need a (byte) cast like the ones elsewhere.
            return new byte[] {0x1b, 0x70, 0x00, 0x3c, 0x78};
        } else if(printerName.equals("A715") || printerName.equals("A756") || printerName.equals("A794")) {
            return new byte[] {0x1b, 0x70, 0x00, 0x30, (byte) 0xfb};
        } else if(printerName.equals("MP-250TH") || printerName.equals("LR2000")) {
            // Returns only three bytes with a different second byte, so callers must send the
            // array's actual length rather than assume five.
            return new byte[] {0x1b, 0x76, (byte) 0x8c};
        } else if(printerName.equals("SRP-350PLUSiii") || printerName.equals("SRP-150UG")) {
            return new byte[] {0x1b, 0x70, 0x00, 0x32, (byte) 0xfa};
        } else if(printerName.equals("SRP-275")) {
            return new byte[] {0x1b, 0x70, 0x30, 0x37, 0x79};
        } else if(printerName.equals("SRP-280")) {
            return new byte[] {0x1b, 0x70, 0x00, 0x40, (byte) 0xf0};
        } else if(printerName.equals("SRP-330")) {
            return new byte[] {0x1b, 0x70, 0x00, 0x19, (byte) 0xff};
        } else if(printerName.equals("SRP-350") || printerName.equals("SRP-350")) {
            return new byte[] {0x1b, 0x70, 0x00, 0x32, (byte) 0xfa};
        } else if(printerName.equals("SRP-375P")) {
            return new byte[] {0x1b, 0x70, 0x30, 0x37, 0x79};
        } else if(printerName.equals("3200 SERIES")) {
            return new byte[] {0x1b, 0x70, 0x00, 0x19, (byte) 0xfa};
        } else if(printerName.equals("DP7645III")) {
            return new byte[] {0x1b, 0x70, 0x30, 0x37, 0x79};
        } else if(printerName.equals("Q3")) {
            return new byte[] {0x1b, 0x70, 0x00, 0x32, (byte) 0xfa};
        } else if(printerName.equals("T200")
                || printerName.equals("EC-PM-5890X")) {
            // A single-byte result. "T200" is also listed in the large group below, but because
            // this test runs first, "T200" always gets this one-byte array.
            return new byte[] {0x07};
        } else if(printerName.equals("POS 8350")) {
            return new byte[] {0x1b, 0x70, 0x00, 0x19, (byte) 0xfa};
        } else if(printerName.equals("DS-800")) {
            return new byte[] {0x1b, 0x70, 0x30, 0x37, 0x79};
        } else if(printerName.equals("EC-PM-520")|| printerName.equals("EC-PM-80330")) {
            // Casting every element to byte has the same effect as casting only 0xa8, the one
            // value above 0x7f.
            return new byte[] {(byte) 0x1b, (byte) 0x70, (byte) 0x00, (byte) 0x28, (byte) 0xa8};
        } else if(printerName.equals("RPP 325")) {
            return new byte[] {0x1b, 0x70, 0x00, 0x32, (byte) 0xfa};
        } else if(printerName.equals("TM-T20") || printerName.equals("TM-T20II")) {
            return new byte[] {0x1b, 0x70, 0x30, 0x37, 0x79};
        } else if(printerName.equals("M51PD")
                || printerName.equals("TM-T80P")
                || printerName.equals("TM-T81")
                || printerName.equals("TM-82")
                || printerName.equals("TM-82ii")
                || printerName.equals("TM-T85")
                || printerName.equals("TM-T88")
                || printerName.equals("TM-T88II")
                || printerName.equals("T88iii")
                || printerName.equals("TM-90")
                || printerName.equals("M115A")
                || printerName.equals("M188A")
                || printerName.equals("T200")
                || printerName.equals("TM-200")
                || printerName.equals("TM-U210PD")
                || printerName.equals("TM-U210D")
                || printerName.equals("TM-220")
                || printerName.equals("TM-U220")
                || printerName.equals("TM-U220A")
                || printerName.equals("TM-U220B")
                || printerName.equals("ADP 300")
                || printerName.equals("TM-300D")
                || printerName.equals("LX-300+")
                || printerName.equals("TM-U300PC")
                || printerName.equals("TM-U300PD")
                || printerName.equals("TM-U325D")
                || printerName.equals("TM-U375")) {
            // The largest group. Its bytes match several other branches ("POS 8350", "ORP-800",
            // "XR-200" and others), so adding a name here or to one of those gives the same
            // output.
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("TM-T60")) {
            // Four bytes, one fewer than most results.
            return new byte[] { 0x1b, 0x70, 0x20, 0x19 };
        } else if(printerName.equals("TM-L60II")) {
            // Unlike most entries, the second byte here is 0x46 rather than 0x70, and all five
            // values are below 0x80, so no cast appears.
            return new byte[] { 0x1b, 0x46, 0x00, 0x32, 0x32 };
        } else if(printerName.equals("TM-T70")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("TM-82")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfb };
        } else if(printerName.equals("TM-82ii")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfb };
        } else if(printerName.equals("TM-T88IIP")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("T88iiiP")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x40, (byte) 0xf0 };
        } else if(printerName.equals("TM-88IV") || printerName.equals("TM-88V")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("M129C")
                || printerName.equals("TM-200")
                || printerName.equals("TM-U200D")
                || printerName.equals("TM-U220")) {
            // Several names here, such as "TM-200" and "TM-U220", also appear in the large group
            // above. Because of first-match order, those names receive that earlier group's bytes.
            return new byte[] { 0x1b, 0x70, 0x00, 0x40, (byte) 0xf0 };
        } else if(printerName.equals("M188B") || printerName.equals("M188D")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("M192C") || printerName.equals("M192H")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x40, (byte) 0xf0 };
        } else if(printerName.equals("TM-U200B")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x19, (byte) 0xfa };
        } else if(printerName.equals("TM-U220A") || printerName.equals("TM-U220PD")) {
            // A two-element array, the shortest multi-byte result in the method. Nothing follows
            // the second byte.
            return new byte[] { 0x1b, 0x70 };
        } else if(printerName.equals("M-244A")
                || printerName.equals("M253A")
                || printerName.equals("M267D")
                || printerName.equals("TM-U295")
                || printerName.equals("LX-300+")
                || printerName.equals("ECP-500")
                || printerName.equals("M665A")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("TM-T883P") || printerName.equals("TM-U950P")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
        } else if(printerName.equals("TM-H5000II")) {
            // The second byte is 0x71 here, unlike the 0x70 used by most branches.
            return new byte[] { 0x1b, 0x71, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("TM-H5000II")) {
            return new byte[] { 0x1b, 0x19, (byte) 0xf7 };
        } else if(printerName.equals("TM-H6000")
                || printerName.equals("TM-H6000ii")
                || printerName.equals("TM-J7100")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("PR-85")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x64, 0x64 };
        } else if(printerName.equals("E-801")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19 };
        } else if(printerName.equals("GP-80160")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x64, (byte) 0xfa };
        } else if(printerName.equals("AB-88A")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
        } else if(printerName.equals("AGP-5890") || printerName.equals("GP-80160")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x64, (byte) 0xfa };
        } else if(printerName.equals("GP-U80300ii")) {
            // The first byte is 0xe3 rather than 0x1b, and it needs a (byte) cast because it
            // exceeds 127.
            return new byte[] { (byte) 0xe3, 0x70, 0x30, 0x20, 0x40 };
        } else if(printerName.equals("fp-350")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x30, (byte) 0xfb };
        } else if(printerName.equals("fp-410")) {
            return new byte[] { 0x1b, 0x70, 0x01, 0x31, (byte) 0xfb };
        } else if(printerName.equals("fA798")
                || printerName.equals("A799")
                || printerName.equals("A799-C40W")) {
            // The last two bytes are equal (0x08, 0x08), as with other entries such as "TP805"
            // (0xfa, 0xfa) and "PR-85" (0x64, 0x64).
            return new byte[] { 0x1b, 0x70, 0x00, 0x08, 0x08 };
        } else if(printerName.equals("TP805")) {
            return new byte[] { 0x1b, 0x70, 0x00, (byte) 0xfa, (byte) 0xfa };
        } else if(printerName.equals("4610")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
        } else if(printerName.equals("Sure POS")) {
            return new byte[] { 0x1b, 0x70, 0x00, (byte) 0xfa, (byte) 0xfa };
        } else if(printerName.equals("AB-88H")
                || printerName.equals("P80")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
        } else if(printerName.equals("PcOS 50")
                || printerName.equals("PcOS 51")
                || printerName.equals("PcOS 52")
                || printerName.equals("POSjet")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("80 PLUS")
                || printerName.equals("SERIES 90")
                || printerName.equals("SERIES 94")
                || printerName.equals("150")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("280")) {
            return new byte[] { 0x1b, 0x70, 0x00, (byte) 0xfa, (byte) 0xfa };
        } else if(printerName.equals("iTherm 280")) {
            // A three-byte form with second byte 0x78. "OKIPOS 1000" returns the same three bytes.
            return new byte[] { 0x1b, 0x78, 0x01 };
        } else if(printerName.equals("POSjet 1000")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("TP610C") || printerName.equals("TP820")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x64, (byte) 0xfa };
        } else if(printerName.equals("P58B") || printerName.equals("SMART 300")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("T1") || printerName.equals("T2")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("7167")
                || printerName.equals("7179")
                || printerName.equals("7197")) {
            // Four bytes with no trailing value after 0x37.
            return new byte[] { 0x1b, 0x70, 0x00, 0x37 };
        } else if(printerName.equals("7223")) {
            return new byte[] { 0x1b, 0x70, 0x50, 0x19, (byte) 0xfa };
        } else if(printerName.equals("TSP-100")) {
            return new byte[] { 0x07 };
        } else if(printerName.equals("PX700")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
        } else if(printerName.equals("ORP-800")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("POS58")) {
            // "POS58" without a hyphen ends with 0x7d. "POS-58" is a separate branch deep in the
            // nested chain and returns a different array ending in 0x96, 0xfa.
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, 0x7d };
        } else if(printerName.equals("OKIPOS 407")) {
            return new byte[] { 0x07 };
        } else if(printerName.equals("OKIPOS 1000")) {
            return new byte[] { 0x1b, 0x78, 0x01 };
        } else if(printerName.equals("PRT-100")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("PT3")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19 };
        } else if(printerName.equals("XR-200") || printerName.equals("XR-250") || printerName.equals("XR-500")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("EVO-RP1")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19 };
        } else if(printerName.equals("CR 4200")
                || printerName.equals("AURA 5600")
                || printerName.equals("AURA 8000")
                || printerName.equals("PP6000")
                || printerName.equals("PP6900")
                || printerName.equals("PP7000")
                || printerName.equals("PP8000")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("RPP 325")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
        } else if(printerName.equals("RP 80")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
        } else if(printerName.equals("STP 131")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x30, 0x32 };
        } else if(printerName.equals("SRP 220")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("SRP 270")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("SRP 270A")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x40, (byte) 0xf0 };
        } else if(printerName.equals("SRP 275") || printerName.equals("SRP-275AP") || printerName.equals("SRP-275C")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("SRP 350")) {
            // The second byte is 0x6e here, and "SRP 350T" below uses the same 0x6e form with a
            // different fourth byte, while the hyphenated "SRP-350" above uses 0x70.
            return new byte[] { 0x1b, 0x6e, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("SRP 350T")) {
            return new byte[] { 0x1b, 0x6e, 0x00, 0x32, (byte) 0xfa };
        } else if(printerName.equals("ESC-POS") || printerName.equals("RP-B10") || printerName.equals("RP-E10")) {
            // "ESC-POS" is compared as a literal name like every other string. It is not a generic
            // fallback: unknown names get the default array, which differs from this one in its
            // third byte (0x00 instead of 0x01).
            return new byte[] { 0x1b, 0x70, 0x01, 0x32, (byte) 0xfa };
        } else if(printerName.equals("T-300")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("LK-TL-322") || printerName.equals("SLK-TL322")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
        } else if(printerName.equals("POS-8350")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
        } else if(printerName.equals("PO6-U/S/L")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("BTP-M280")) {
            return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
        } else if(printerName.equals("BTP-R880NP")) {
            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
        } else if(printerName.equals("BSC-10")) {
            // Four bytes using the 0x6e second byte.
            return new byte[] { 0x1b, 0x6e, 0x00, 0x30 };
        } else if(!printerName.equals("TSP 100") && !printerName.equals("TSP 100ii")) {
            // From here the chain nests as if/else blocks instead of else-if, but the rule is the
            // same: each level returns on a match, and otherwise goes one level deeper.
            if (printerName.equals("TSP 100IIU")) {
                // Several nested branches ("SP200", "TSP200", "SP500", "dp-8340fm" and others)
                // return these same five bytes.
                return new byte[] { 0x1b, 0x07, 0x0b, 0x37, 0x07 };
            } else {
                if (printerName.equals("TSP 143iii LAN")) {
                    return new byte[] { 0x1b, 0x70, 0x00, 0x7f, 0x7f };
                } else {
                    if (printerName.equals("SP200") || printerName.equals("SP200-2") || printerName.equals("SP212")) {
                        return new byte[] { 0x1b, 0x07, 0x0b, 0x37, 0x07 };
                    } else {
                        if (printerName.equals("TSP200")) {
                            return new byte[] { 0x1b, 0x07, 0x0b, 0x37, 0x07 };
                        } else {
                            if (printerName.equals("SP500")) {
                                return new byte[] { 0x1b, 0x07, 0x0b, 0x37, 0x07 };
                            } else {
                                if (printerName.equals("SP512")) {
                                    // Four bytes. "SP2000" returns the same array.
                                    return new byte[] { 0x1b, 0x7a, 0x31, 0x07 };
                                } else {
                                    if (printerName.equals("SP550II")) {
                                        return new byte[] { 0x1b, 0x07, 0x0a, 0x32, 0x07 };
                                    } else {
                                        if (printerName.equals("TSP-600")) {
                                            return new byte[] { 0x1b, 0x07, 0x0a, 0x32, 0x07 };
                                        } else {
                                            // The whole concatenated text is one literal, so the
                                            // name must equal it exactly. "TSP-650" on its own
                                            // does not match here; it continues to its own branch
                                            // further down and gets a four-byte array.
                                            if (printerName.equals("TSP-613TSP-650TSP-654iic")) {
                                                return new byte[] { 0x1b, 0x07, 0x0b, 0x37, 0x07 };
                                            } else {
                                                // The same concatenated-literal rule applies:
                                                // "TSP-700" alone does not match this test and ends
                                                // at the default array.
                                                if (printerName.equals("TSP-700TSP-700ii")) {
                                                    return new byte[] { 0x1b, 0x07, 0x0b, 0x37, 0x07 };
                                                } else {
                                                    if (printerName.equals("TSP-743ii")) {
                                                        // It differs from its neighbours only in the last
                                                        // byte, 0x19 instead of 0x07.
                                                        return new byte[] { 0x1b, 0x07, 0x0b, 0x37, 0x19 };
                                                    } else {
                                                        if (printerName.equals("SP2000")) {
                                                            return new byte[] { 0x1b, 0x7a, 0x31, 0x07 };
                                                        } else {
                                                            if (printerName.equals("TSP-650")) {
                                                                // This is reached by the plain name "TSP-650" and
                                                                // returns four bytes, not the five returned for the
                                                                // concatenated literal above.
                                                                return new byte[] { 0x1b, 0x70, 0x00, 0x30 };
                                                            } else {
                                                                if (printerName.equals("dp-8340fm")) {
                                                                    return new byte[] { 0x1b, 0x07, 0x0b, 0x37, 0x07 };
                                                                } else {
                                                                    if (printerName.equals("MJ-8250")) {
                                                                        return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
                                                                    } else {
                                                                        if (printerName.equals("SP-POS88VI")) {
                                                                            // Its last three bytes match the "GP-U80300ii"
                                                                            // entry, but this one starts with 0x1b instead of
                                                                            // 0xe3.
                                                                            return new byte[] { 0x1b, 0x70, 0x30, 0x20, 0x40 };
                                                                        } else {
                                                                            if (printerName.equals("RKP300")) {
                                                                                return new byte[] { 0x1b, 0x70, 0x00, 0x64, (byte) 0xfa };
                                                                            } else {
                                                                                if (printerName.equals("TRST-A10")) {
                                                                                    return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
                                                                                } else {
                                                                                    // Inverted test: "TRST-53" or "TRST-56" makes it
                                                                                    // false and goes straight to the else branch
                                                                                    // returning 0x1b, 0x70, 0x00, 0x64, 0xfa. All other
                                                                                    // names go deeper.
                                                                                    if (!printerName.equals("TRST-53") && !printerName.equals("TRST-56")) {
                                                                                        if (printerName.equals("TRST-A10") || printerName.equals("TRST-A15")) {
                                                                                            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
                                                                                        } else {
                                                                                            if (printerName.equals("SUREPOS500")) {
                                                                                                return new byte[] { 0x1b, 0x70, 0x00, (byte) 0xfa, (byte) 0xfa };
                                                                                            } else {
                                                                                                if (printerName.equals("SX2100")) {
                                                                                                    // The only result with third byte 0x20 followed by
                                                                                                    // 0x37 and 0xff, so it needs a single cast for 0xff.
                                                                                                    return new byte[] { 0x1b, 0x70, 0x20, 0x37, (byte) 0xff };
                                                                                                } else {
                                                                                                    if (printerName.equals("DRJST-51")) {
                                                                                                        return new byte[] { 0x1b, 0x70, 0x00, 0x64, (byte) 0xfa };
                                                                                                    } else {
                                                                                                        // Inverted test: a name that reaches this point and
                                                                                                        // equals "A776", "A794" or "A798" skips to the else
                                                                                                        // branch. That branch returns the same five bytes as
                                                                                                        // "fp-410".
                                                                                                        if (!printerName.equals("A776") && !printerName.equals("A794") && !printerName.equals("A798")) {
                                                                                                            if (printerName.equals("RP-3200")) {
                                                                                                                return new byte[] { 0x1b, 0x70, 0x00, 0x64, (byte) 0xfa };
                                                                                                            } else if (printerName.equals("A799")) {
                                                                                                                return new byte[] { 0x1b, 0x70, 0x00, 0x08, 0x08 };
                                                                                                            } else {
                                                                                                                if (printerName.equals("PRP076") || printerName.equals("PRP300") || printerName.equals("PRP-085iiiT")) {
                                                                                                                    return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
                                                                                                                } else {
                                                                                                                    if (printerName.equals("U808")) {
                                                                                                                        // The last two bytes repeat 0x19.
                                                                                                                        return new byte[] { 0x1b, 0x70, 0x00, 0x19, 0x19 };
                                                                                                                    } else if (printerName.equals("EF4272")) {
                                                                                                                        return new byte[] { 0x1b, 0x70, 0x00, 0x64, (byte) 0xfa };
                                                                                                                    } else {
                                                                                                                        if (printerName.equals("F100") || printerName.equals("WTP-100")) {
                                                                                                                            // All five values are below 0x80, so no casts are
                                                                                                                            // needed. "F100" and "WTP-100" share this array.
                                                                                                                            return new byte[] { 0x1b, 0x70, 0x31, 0x30, 0x30 };
                                                                                                                        } else if (printerName.equals("4200")) {
                                                                                                                            // Another single-byte result. Its content is the
                                                                                                                            // same as the "TSP 100" and "OKIPOS 407" results.
                                                                                                                            return new byte[] { 0x07 };
                                                                                                                        } else if (printerName.equals("TH-230")) {
                                                                                                                            return new byte[] { 0x1b, 0x70, 0x30, 0x37, 0x79 };
                                                                                                                        } else {
                                                                                                                            // Inverted test over five names. Any of "XP-C20-K",
                                                                                                                            // "XP-58iih", "XP-58iim", "XP-360" or "XP-350-B"
                                                                                                                            // makes it false and gets the array with 0x94, 0x31
                                                                                                                            // in its else branch. Every other name continues to
                                                                                                                            // the innermost checks.
                                                                                                                            if (!printerName.equals("XP-C20-K") && !printerName.equals("XP-58iih") && !printerName.equals("XP-58iim") && !printerName.equals("XP-360") && !printerName.equals("XP-350-B")) {
                                                                                                                                if (printerName.equals("XP-F900")) {
                                                                                                                                    return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
                                                                                                                                } else if (printerName.equals("POS-58")) {
                                                                                                                                    // Both 0x96 and 0xfa exceed 127, so both need casts.
                                                                                                                                    // The hyphen distinguishes this from "POS58".
                                                                                                                                    return new byte[] { 0x1b, 0x70, 0x00, (byte) 0x96, (byte) 0xfa };
                                                                                                                                } else {
                                                                                                                                    if (printerName.equals("ZJ-8200")) {
                                                                                                                                        return new byte[] { 0x1b, 0x70, 0x00, 0x30, 0x30 };
                                                                                                                                    } else {
                                                                                                                                        // This inner if/else-if has no final else. A name
                                                                                                                                        // failing both tests leaves the block and reaches
                                                                                                                                        // the default return below instead of hitting a dead
                                                                                                                                        // end.
                                                                                                                                        if (printerName.equals("ZJ-8250")) {
                                                                                                                                            return new byte[] { 0x1b, 0x70, 0x00, 0x19, (byte) 0xfa };
                                                                                                                                        } else if (printerName.equals("AB-88H")) {
                                                                                                                                            return new byte[] { 0x1b, 0x70, 0x00, 0x32, (byte) 0xfa };
                                                                                                                                        }
                                                                                                                                    }

                                                                                                                                    // The only fall-through exit. For example, "tm-t88"
                                                                                                                                    // in lower case equals none of the names, passes
                                                                                                                                    // every negated test because it is not in their
                                                                                                                                    // lists, fails every positive test, and so returns
                                                                                                                                    // the default array. Any new model must be added
                                                                                                                                    // above, or it ends up here.
                                                                                                                                    return OPEN_CASH_DRAWER;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                // Shared by the five XP names excluded in the
                                                                                                                                // negated test. These are the only results using
                                                                                                                                // 0x94.
                                                                                                                                return new byte[] { 0x1b, 0x70, 0x00, (byte) 0x94, 0x31 };
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        } else {
                                                                                                            // Reached when a name equals one of the names
                                                                                                            // excluded by the negated A-series test.
                                                                                                            return new byte[] { 0x1b, 0x70, 0x01, 0x31, (byte) 0xfb };
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        // Reached for "TRST-53" and "TRST-56" through the
                                                                                        // negated test. The bytes are the same as for
                                                                                        // "RKP300", "DRJST-51" and "EF4272".
                                                                                        return new byte[] { 0x1b, 0x70, 0x00, 0x64, (byte) 0xfa };
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Reached only for "TSP 100" and "TSP 100ii" through the inverted test at the start of
            // the nested chain. The result is the one-byte array 0x07.
            return new byte[] { 0x07 };
        }
    }
}
