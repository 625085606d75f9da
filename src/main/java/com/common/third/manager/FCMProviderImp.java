/*
 * Turns incoming Firebase Cloud Messaging payloads into a JSON string handed to
 * BaseActivityHelper.setGlobeIntent, and reports each arrival as a "cm_message" event. Payloads
 * arrive either from a launch Bundle or from a live RemoteMessage. Both receive paths copy the
 * message id and up to three custom keys into a map and pass it to convertData. convertData drops
 * ids already seen in the messages list and builds a MessageModel only when a type key is present;
 * handleMessage then serializes that model. fcmInit must run first, because it creates the list,
 * and until then convertData returns at once while the event is still sent.
 */
package com.common.third.manager;

import android.os.Bundle;

import c.w.k.my2;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.Logger;
import com.common.route.statistic.firebase.FCMProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMProviderImp implements FCMProvider {

    /**
     * Keys read from the payload and reused as the keys of the JSON passed on, so the sender and
     * the reader of that JSON must agree on these exact spellings.
     */
    private static final String FCM_Type = "CM_TYPE";
    private static final String FCM_Action = "CM_ACTION";
    private static final String FCM_DataField = "CM_DATAFEILD";
    private static final String FCM_Message_ID_KEY = "google.message_id";

    /**
     * Ids already handled, used by convertData to ignore the same message arriving twice; null
     * until fcmInit runs.
     */
    private List<String> messages;

    @Override
    public void fcmInit() {
        messages = new ArrayList<>(8);
        // Auto-init is switched on unless the "disable_fcm" online parameter, converted through
        // my2.mgCBi, equals 1; nothing here switches it off.
        boolean isEnableFCM = my2.mgCBi(BaseActivityHelper.getOnlineConfigParams("disable_fcm"), 0) != 1;
        if (isEnableFCM) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        }
    }

    @Override
    public boolean isValidFCMBundle(Bundle bundle) {
        boolean fcmNotification = false;
        try {
            // A null bundle throws here and the exception is caught, so the result is false rather
            // than a crash.
            fcmNotification = bundle.keySet().contains("google.message_id");
        } catch (Exception e) {
            // ignore
        }
        return fcmNotification;
    }

    @Override
    public void receiveMessageFromBundle(Bundle data) {
        Logger.LogD("COM-FCMProvider", "receiveMessageFromBundle");
        if (isValidFCMBundle(data)) {
            // Concatenation turns a value of any type into a String; a key mapped to null becomes
            // the text "null".
            String messageId = "" + data.get(FCM_Message_ID_KEY);
            Map<String, String> mapData = new HashMap<>(8);

            mapData.put(FCM_Message_ID_KEY, messageId);
            String cmType = (String) data.get(FCM_Type);
            String cmAction = (String) data.get(FCM_Action);
            String cmDataFeild = (String) data.get(FCM_DataField);
            if (cmType != null) {
                mapData.put(FCM_Type, cmType);
            }
            if (cmAction != null) {
                mapData.put(FCM_Action, cmAction);
            }
            if (cmDataFeild != null) {
                mapData.put(FCM_DataField, cmDataFeild);
            }
            convertData(mapData);
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "fcm");
            // The Bundle path is tagged "inactive" and the RemoteMessage path "active", which is
            // the only difference in the reported event.
            params.put("appState", "inactive");
            // The event is sent even when convertData skipped the message as a duplicate.
            BaseActivityHelper.onNewEvent("cm_message", params, new int[]{1});
        }
    }

    @Override
    public void receiveMessageFromRemoteMessage(Object remoteMessage) {
        Logger.LogD("COM-FCMProvider", "receiveMessageFromRemoteMessage");
        RemoteMessage message = (RemoteMessage) remoteMessage;
        String messageId = message.getMessageId();
        // A message without an id is ignored entirely, and no event is sent for it.
        if (messageId == null) {
            return;
        }
        Map<String, String> data = message.getData();
        Map<String, String> mapData = new HashMap<>();
        mapData.put(FCM_Message_ID_KEY, messageId);
        String cmType = data.get(FCM_Type);
        String cmAction = data.get(FCM_Action);
        String cmDataFeild = data.get(FCM_DataField);
        if (cmType != null) {
            mapData.put(FCM_Type, cmType);
        }
        if (cmAction != null) {
            mapData.put(FCM_Action, cmAction);
        }
        if (cmDataFeild != null) {
            mapData.put(FCM_DataField, cmDataFeild);
        }
        convertData(mapData);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "fcm");
        params.put("appState", "active");
        BaseActivityHelper.onNewEvent("cm_message", params, new int[]{1});
    }

    private void convertData(Map<String, String> data) {

        final String messageId = data.get(FCM_Message_ID_KEY);
        // For example, if id "m1" first arrives through a Bundle and then as a RemoteMessage, the
        // second call finds "m1" in the list and stops here.
        if (messages == null || messages.contains(messageId)) {
            return;
        }

        messages.add(messageId);

        // The id stays recorded even when CM_TYPE is absent, so a later copy carrying a type is
        // still treated as a duplicate.
        if (data.containsKey(FCM_Type)) {
            MessageModel model = new MessageModel();
            model.setType(data.get(FCM_Type));
            if (data.containsKey(FCM_Action)) {
                model.setAction(data.get(FCM_Action));
            }
            if (data.containsKey(FCM_DataField)) {
                model.setDataField(data.get(FCM_DataField));
            }
            handleMessage(model);
        }
    }

    private void handleMessage(MessageModel model) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null action or data field removes that key from the JSON, so a type-only message
            // yields {"CM_TYPE":"x"}.
            jsonObject.put(FCM_Type, model.getType());
            jsonObject.put(FCM_Action, model.getAction());
            jsonObject.put(FCM_DataField, model.getDataField());
            String jsonmessage = jsonObject.toString();
            Logger.LogD("COM-FCMProvider", "==jsonmessage==" + jsonmessage);
            BaseActivityHelper.setGlobeIntent(jsonmessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    static class MessageModel {
        private String type;
        private String action;
        private String dataField;

        public String getAction() {
            return action;
        }

        public String getDataField() {
            return dataField;
        }

        public String getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setDataField(String dataField) {
            this.dataField = dataField;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
