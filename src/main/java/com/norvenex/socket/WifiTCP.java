/*
 * Listens on one TCP port and reads one writeUTF-framed JSON string from each accepted connection.
 * It parses the string with Gson into a type chosen by the port number and hands it to the
 * matching abstract writeDataOnBd overload, which a subclass implements. run blocks on accept
 * forever, so it needs its own thread. The Handler posts each delivery to the thread that built
 * the object, so that thread needs a Looper. For port 49500 the JSON is first stored in the
 * DataBase order log, and then every stored entry is replayed.
 */
package com.norvenex.socket;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvenex.adapter.Customer;
import com.norvenex.adapter.FinishOrder;
import com.norvenex.adapter.POSupload;
import com.norvenex.util.DataBase;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

public abstract class WifiTCP implements Runnable {

    /**
     * The constructor replaces this default; run compares it with four fixed values, and on any
     * other port messages are read but nothing is delivered.
     */
    int port = 49500;


    DataInputStream dataInputStream;
    ServerSocket serverSocket;
    Socket socket;
    List<POSupload> kotObjList;
    List<Customer> customers;
    List<FinishOrder> order;
    String email;

    public static final String TAG77 = "Socket";
    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper and
     * callbacks run there, not on the accept thread.
     */
    Handler handler = new Handler();
    public String      json;

    /**
     * Anonymous subclasses keep the generic element types, so Gson builds lists of those classes
     * instead of raw maps.
     */
    TypeToken<List<POSupload>> kotListType = new TypeToken<List<POSupload>>() {
    };
    TypeToken<List<Customer>> customerListType = new TypeToken<List<Customer>>() {
    };
    Gson gson = new Gson();
    TypeToken<List<FinishOrder>> finishOrderListType = new TypeToken<List<FinishOrder>>() {
    };
    TypeToken<String> emailType = new TypeToken<String>() {
    };

    ImageView imageView;
    Context context;
    DataBase database;

    public WifiTCP(Context context, int port) {
        this.context = context;
        this.port = port;
        database = new DataBase(context);
    }

    @Override
    public void run() {
        try {
            serverSocket = new ServerSocket();
            // Set before bind so that it takes effect, which lets a restarted listener rebind the
            // port while old connections linger.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
            while (true) {
                socket = serverSocket.accept();
                dataInputStream = new DataInputStream(socket.getInputStream());
                try {
                    // A client that closes before sending a complete string is skipped, and the
                    // loop waits for the next one.
                    json = dataInputStream.readUTF();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    continue;
                }
                Log.d(TAG77, "json  " + json);
                if (port == 49500) {
                    kotObjList = gson.fromJson(json, kotListType.getType());
                    try {
                        // A null parse result, as from a payload of null, or an empty list stores
                        // nothing; the handler also catches database failures.
                        if (kotObjList.size() > 0) {
                            database.addOrderLog(kotObjList.get(0).oderId, json, "", "", 0,"");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (port == 50100) {
                    order = gson.fromJson(json, finishOrderListType.getType());
                } else if (port == 50505) {
                    email = gson.fromJson(json, emailType.getType());
                    System.out.println("_____cus_email_____ " + email);
                } else if (port == 50200) {
                    customers = gson.fromJson(json, customerListType.getType());
                }
                // Copied into finals because the Runnable needs effectively final values, and the
                // next connection may overwrite the fields before it runs.
                final List<FinishOrder> orderData = order;
                final String emailData = email;
                final List<Customer> customersData = customers;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (port == 49500) {
                            // Replays every stored log entry, not only the one just received, so
                            // earlier orders reach writeDataOnBd again with each message; null
                            // entries are skipped.
                            for (String orderLog : database.getOrderLog()) {
                                if (orderLog != null) {
                                    List<POSupload> kotObjs = gson.fromJson(orderLog, kotListType.getType());
                                    writeDataOnBd(kotObjs);
                                }
                            }
                        } else if (port == 50100) {
                            // The 1 here and the "" below carry no socket data and only select the
                            // overload; return values are ignored.
                            writeDataOnBd(orderData,1);
                        } else if (port == 50505) {
                            writeDataOnBd(emailData);
                        } else if (port == 50200) {
                            writeDataOnBd(customersData, "");
                        }
                    }
                });
            }
        } catch (IOException e) {
            // A bind or accept failure ends the loop, and run returns.
            e.printStackTrace();
        }

    }

    public abstract boolean writeDataOnBd(String email);

    public abstract boolean writeDataOnBd(List<Customer> customers, String orderLog);

    public abstract boolean writeDataOnBd(List<POSupload> kotObjs);

    public abstract boolean writeDataOnBd(List<FinishOrder> order, int orderLog);

}
