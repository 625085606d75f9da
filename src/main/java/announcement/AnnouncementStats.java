/*
 * Sends announcement analytics events through StatisticUtils. The request-success and show events
 * carry an empty parameter map, while the close event adds a type entry derived from the
 * announcement type.
 */
package announcement;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;

public class AnnouncementStats {
    public static void reportRequestSuccess(){
        //公告请求成功
        HashMap<String,Object> map = new HashMap<>();
        StatisticUtils.onNewEvent("announcement_request_success", map);
    }
    public static void reportAnnouncementShown(){
        //公告展示
        HashMap<String,Object> map = new HashMap<>();
        StatisticUtils.onNewEvent("announcement_show", map);
    }
    public static void reportAnnouncementClosed(int announcementType){
        //公告关闭
        HashMap<String,Object> map = new HashMap<>();
        // Only type 1 maps to stop_service; any other value, including 0 or a negative, is
        // reported as common.
        if(announcementType == 1){
            map.put("type", "stop_service");
        }else{
            map.put("type", "common");
        }
        StatisticUtils.onNewEvent("announcement_close", map);
    }
}
