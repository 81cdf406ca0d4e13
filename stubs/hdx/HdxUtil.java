package hdx;

/**
 * Stand-in for the HDX device utility: printer power switching has no effect here.
 */
public class HdxUtil {
    public static void SetPrinterPower(int on) {
    }
}
