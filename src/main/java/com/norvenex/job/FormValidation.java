/*
 * Sends form field values to the server for validation on an AsyncTask worker thread and hands
 * back the fields the server rejected. doInBackground builds POST parameters with action
 * DATA_VALIDATE, the key and location ids, and a URL-encoded JSON payload from makeFieldJsonArray,
 * then posts them through ServiceHandler1. onPostExecute parses the reply on the UI thread. With
 * Status 1 it passes the list of failed fields to getFormFiled. A null reply, any other status or
 * a parse error calls error instead.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.models.FormField;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FormValidation extends AsyncTask<String, String, String> {

    private Context context;
    /**
     * validation_required_data is written only in doInBackground and is kept as a field, not a
     * local.
     */
    private String action, key_id, location_id, validation_required_data;
    private List<FormField> formFields;

    public FormValidation(Context context, String key_id, String location_id, List<FormField> formFields){
        this.context = context;
        this.action = "DATA_VALIDATE";
        this.key_id = key_id;
        this.location_id = location_id;
        this.formFields = formFields;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {

        HashMap<String, String> data = new HashMap<>();
        data.put("action",action);
        data.put("key_id",key_id);
        data.put("location_id",location_id);

        try {
            JSONObject validationRequiredJsonArray = makeFieldJsonArray();
            // URL-encoding turns JSON text such as {"a":1} into %7B%22a%22%3A1%7D before it goes
            // into the parameter map.
            validation_required_data = URLEncoder.encode(validationRequiredJsonArray.toString(), "UTF-8");
        }catch (JSONException | UnsupportedEncodingException e){
            e.printStackTrace();
            System.out.println("___add_stock_encode___ "+e.toString());
        }
        // If building or encoding threw, the field keeps whatever it held before (null on a first
        // run), and that value is what gets sent.
        data.put("validation_required_data",validation_required_data);

        System.out.println("___FormValidation___ params "+data.toString());

        ServiceHandler1 serviceHandler = new ServiceHandler1(context);
        return serviceHandler.makeHttpRequest(UserFunction.device_form_validation, ServiceHandler1.POST,data);

    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);
        System.out.println("___FormValidation___ result " + result);

        if (result != null){
            try {
                JSONObject  jsonObject = new JSONObject(result);
                JSONObject resultObject = jsonObject.getJSONObject("result");
                // Any Status other than 1 goes to error without reading the fail data.
                if (resultObject.getInt("Status") == 1){

                    int validateFailCount = resultObject.getInt("validate_fail_count");
                    List<FormField> formFieldList = new ArrayList<>();

                    // With a fail count of 0, getFormFiled still runs and receives an empty list,
                    // so an empty list means the server reported no failures.
                    if (validateFailCount > 0){
                        JSONArray validationFailArray = resultObject.getJSONArray("validate_fail_data");

                        // Iterates by the reported count, not the array length. A count larger
                        // than validate_fail_data throws, and the catch calls error.
                        for (int i =0; i < validateFailCount; i++){
                            JSONObject field = validationFailArray.getJSONObject(i);
                            FormField data = new FormField();
                            data.dataType = field.getString("data_type");
                            data.filedName = field.getString("field_name");
                            data.fieldValue = field.getString("field_value");
                            formFieldList.add(data);
                        }

                        getFormFiled(formFieldList);
                    }else {
                        getFormFiled(formFieldList);
                    }

                }else {
                    error();
                }

            }catch (Exception e){
                // This catch also covers exceptions thrown from the subclass's getFormFiled, since
                // that call sits inside the try, and those also end in error.
                error();
                System.out.println("___FormValidation___ Exception " + e);
            }
        }else {
            error();
        }

    }

    /**
     * Wraps one object per FormField (action_type, data_type, field_name, field_value,
     * unique_value) as {"validation_required_data":[...]}. An empty formFields list yields just
     * {}. A field whose put throws is left out, and the remaining fields are still added.
     */
    private JSONObject makeFieldJsonArray() throws JSONException {
        JSONArray field_json_array = new JSONArray();
        JSONObject field_json = new JSONObject();

        if (formFields.size() > 0){
            for (int i = 0, s = formFields.size(); i < s; i++){
                JSONObject field_obj = new JSONObject();
                try {
                    FormField field = formFields.get(i);
                    field_obj.put("action_type",field.actionType);
                    field_obj.put("data_type",field.dataType);
                    field_obj.put("field_name",field.filedName);
                    field_obj.put("field_value",field.fieldValue);
                    field_obj.put("unique_value",field.uniqueValue);
                    System.out.println("___field_name__ "+field.filedName);
                    field_json_array.put(field_obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("___field_name__ "+e.toString());
                }
            }

            System.out.println("__validation_required_data__ "+field_json_array.toString());
            field_json.put("validation_required_data",field_json_array);
        }

        return field_json;
    }

    /**
     * Called on the UI thread with the failed fields, or an empty list when none failed.
     */
    public abstract void getFormFiled(List<FormField> formFields);
    public abstract void error();
}
