package com.common.activity;

import com.wedobest.dl.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseFeedbackActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.view_common_feedback;
    }
    @Override
    protected boolean checkInput() {
        return checkContent() && checkContact(false);
    }

    @Override
    protected JSONObject buildFeedbackForm() {
        JSONObject postForm = new JSONObject();
        String str = contentEdit.getText().toString();
        String str2 = emailEdit.getText().toString();
        String str3 = contactEdit.getText().toString();
        try {
            postForm.put("content", str);
            postForm.put("email", str2);
            // Only one key is sent: "qq", unless Facebook contact is enabled and QQ is not chosen.
            if(useQqContact() || !isFacebookContactEnabled()){
                postForm.put("qq", str3);
            }else{
                postForm.put("facebook",str3);
            }
        } catch (JSONException e) {
            // A failed put is only printed. The form is still returned with the keys added so far.
            e.printStackTrace();
        }

        return postForm;
    }
}
