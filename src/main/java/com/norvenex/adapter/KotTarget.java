/*
 * Holds one KOT print target's settings and per-send state, and opens the printer link that
 * matches its kind. connect does nothing for an inactive target and acts only when type is 1,
 * where it builds a KotPrinter, a WifiConnector2 or a KotUsbPrinter chosen by printer_type.
 * disconnect closes only the wifi link, and clearData resets the send-tracking fields between
 * print runs.
 */
package com.norvenex.adapter;

import android.content.Context;

import com.norvenex.printers.KotPrinter;
import com.norvenex.printers.KotUsbPrinter;
import com.norvenex.wifi.WifiConnector2;

public class KotTarget {

    public String name;
    public int paperSize=0;
    public int type;
    public int status; // 1 ==> active ,0==>not active
    public int printer_type;// 1 -> KotPrinter; 2 -> wifi; other -> usb
    public int textOrGraphic;
    public int printingMethod;
    public boolean isAtachedData;
    public String deviceId;
    public int stringArrayPrint=0;
    public int id=0;
    /**
     * This default is restored by clearData.
     */
    public String printingStatus = "Not Send";
    public int isBackup=0;
    public boolean isSend; // mark as print status
    public String body = "";//<< atach data body.
    String msg = "";
    public String ip;
    KotPrinter kotPrinter;
    KotUsbPrinter usbPrinter;
    WifiConnector2 wifiConnector;


    /**
     * A status of 0, or any type other than 1, leaves every connection field untouched. Each call
     * builds a new connection object and replaces whatever that field held before.
     */
    public void connect(Context ctValue) {
        if (status == 0) {

        } else if (type == 1) {
            if (printer_type == 1) {
                kotPrinter = new KotPrinter(ctValue);
                kotPrinter.connect();
            }else if (printer_type == 2){
                // The wifi kind only constructs its connector here and makes no separate connect
                // call, unlike the other two kinds.
                wifiConnector = new WifiConnector2(ctValue,ip);
            }
            else {
                usbPrinter = new KotUsbPrinter(ctValue,ip,deviceId);
                usbPrinter.connectPrinter();
            }
        }
    }

    /**
     * Only the send-tracking fields are reset; body, connections and printer settings keep their
     * values.
     */
    public void clearData(){
        this.printingStatus = "Not Send";
        this.isSend = false;
        this.msg="";
        this.isAtachedData = false;
    }
    /**
     * Closes only a type 1 wifi target, and only when both the connector and its wfComm exist.
     * KotPrinter and USB links are not closed here.
     */
    public void disconnect() {

        if (this.type==1){
            if (this.printer_type==2){
                if (wifiConnector!=null && wifiConnector.wfComm!=null){
                    wifiConnector.wfComm.close();
                }
            }
        }
    }

}
