package brisato.hw;

/**
 * Stand-in for the smart-card reader library's link types.
 */
public enum HWType {
    eEMPTY, eUSB, eRS232
}
