/*
 * Relays pushed messages to the UI through one static LiveData shared by every instance of this
 * ViewModel.
 */
package com.norvenex.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FirebasePushViewModel extends ViewModel {
    private static final MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    public static void sendMessage(String message) {
        // postValue accepts calls from any thread; rapid posts may deliver only the last value.
        messageLiveData.postValue(message);
    }

    public LiveData<String> getMessageLiveData() {
        return messageLiveData;
    }
}
