/*
 * An activity that only extends PrnDspA1088Activity; its constructors and onCreate pass through to
 * the parent, and the Bundle constructor ignores its argument.
 */
package dranetia.shreyans;

import a1088sdk.PrnDspA1088Activity;

import android.os.Bundle;

public class SPLH15ADisplay extends PrnDspA1088Activity {

    public SPLH15ADisplay() {
        super();
    }

    public SPLH15ADisplay(Bundle savedInstanceState) {
        this();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
