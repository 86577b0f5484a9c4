/*
 * Reads the CarList collection of a response map into a lookup from car id to status code, which
 * can be compared with STATUS_MARKETING and STATUS_SELLED. All parsing happens in the constructor,
 * and getMaps returns the resulting map itself.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.helper.NetException;
import com.ralvadex.commonlib.util.CommonUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GetCarsStatusModel {
    private static final String CARLIST = "CarList";
    private static final String UCARID = "ucarid";
    private static final String UCARSTATUS = "Ucarstatus";
    
    /**
     * 在售
     */
    public static final int STATUS_MARKETING = 1;
    /**
     * 已售
     */
    public static final int STATUS_SELLED = 4;
    
    private Map<Integer, Integer> maps = new HashMap<Integer, Integer>();

    /**
     * A null map and a missing CarList both throw NetException with code 33 and the same message,
     * so the exception alone does not show which case occurred.
     */
    @SuppressWarnings("unchecked")
    public GetCarsStatusModel(Map<String, Object> resultMap) throws NetException {
        if (resultMap == null) {
            throw new NetException(33, "resultMap is null!");
        } 
        if(resultMap != null){
            Collection<Map<String, Object>> carListMap = (Collection<Map<String, Object>>) resultMap.get(CARLIST);
            if(carListMap == null){
                throw new NetException(33, "resultMap is null!");
            }else{
                for (Map<String, Object> map : carListMap) {
                    // Both values go through CommonUtil.parseIntOr with 0 as the fallback. Entries
                    // that map to the same id overwrite each other, so the last one in the
                    // collection wins.
                    maps.put(CommonUtil.parseIntOr(String.valueOf(map.get(UCARID)), 0), 
                            CommonUtil.parseIntOr(String.valueOf(map.get(UCARSTATUS)), 0));
                }
            }
        }
    }

    public Map<Integer, Integer> getMaps() {
        return maps;
    }
    
}
