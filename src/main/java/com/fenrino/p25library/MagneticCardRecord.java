/*
 * Holds one card read. MSR fills the tracks and the derived name, number and expiry for plain
 * reads, or the KSN, encrypted tracks and trailer fields for encrypted reads;
 * encryptedMergedTracks stays null otherwise.
 */
package com.fenrino.p25library;

public class MagneticCardRecord {
    public boolean encryptedTrack = false;
    public String track1 = "";
    public String track2 = "";
    public String track3 = "";
    public byte[] ksn = new byte[0];
    public byte[] encryptedTrack1 = new byte[0];
    public byte[] encryptedTrack2 = new byte[0];
    public byte[] encryptedTrack3 = new byte[0];
    public byte[] encryptedMergedTracks;
    public String firstSixPAN = "";
    public String lastFourPAN = "";
    public String expireDate = "";
    public String cardHolderName = "";
    public String cardNumber="";
}
