/*
 * Turns a list of market groups into the flat row list a sports screen shows, and expands or
 * collapses those rows in place. getLeagueList gives each group a title row followed by its
 * content row, sets display odds and copied labels on every selection, reorders selections for
 * several grid layouts and picks a column span. Groups named in the event's configured top list
 * move to the front in configured order. Collapse state is shared through
 * Constants.fbCollapsedOrExpandList: collapseAll records titles there, getLeagueList applies them
 * on the next build, and expandAll clears it.
 */
package com.ld.sport.ui.sport;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.http.bean.MksEntity;
import com.ld.sport.http.bean.OpEntity;
import com.ld.sport.ui.imsport.IMSportDataHandleManager;
import com.ld.sport.ui.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FbSportDataHandleManager {

    /**
     * Market types that getSpan maps to 2 columns when no earlier rule in it applies.
     */
    private static String[] gameIdSpan2Array = new String[]{
            "1000",
            "1116",
            "1002",
            "1006",
            "1007",
            "1008",
            "1008",
            "1010",
            "1011",
            "1015",
            "1016",
            "1017",
            "1021",
            "1022",
            "1033",
            "1046",
            "1057",
            "1058",
            "1060",
            "1063",
            "1065",
            "1066",
            "1067",
            "1068",
            "1082",
            "1083",
            "1086",
            "1087",
            "1101",
            "1102",
            "1103",
            "1104",
            "1105",
            "1106",
            "1107",
            "1108",
            "1109",
            "1110",
            "1112",
            "1113",
            "1125",
            "3012",
            "3013",
            "3020",
            "3028",

                "3002", "3003", "3004", "3005", "3006", "3007", "3012", "3013",
                "5001", "5001", "5001", "5001", "5001", "5001", "5002", "5003", "5004", "5005", "5006", "5007", "5008", "5009", "5010", "5011", "5012", "5013", "5014", "5015",
                "15001", "15002", "15003", "15004", "15005", "15006", "15007", "15008",
                "13001", "13002", "13003", "13004", "13005", "13006", "13007"
    };
    /**
     * Market types checked first in getSpan: a match returns 3 columns regardless of how many
     * selections the group has.
     */
    private static String[] gameIdSpan3Array = new String[]{
            "1005",
            "1009",
            "1061",
            "1069",
            "1088",
            "1188",
            "1189",
            "1190",
            "1090",
            "1099",
            "1100",
            "1111",
            "3001",
    };

    // selection type -> slot in the correct score grid
    private static ArrayMap<String, Integer> indexMap = new ArrayMap<>();

    static {
        indexMap.put("110", 0);
        indexMap.put("100", 1);
        indexMap.put("101", 2);
        indexMap.put("120", 3);
        indexMap.put("111", 4);
        indexMap.put("102", 5);
        indexMap.put("121", 6);
        indexMap.put("122", 7);
        indexMap.put("112", 8);
        indexMap.put("130", 9);
        indexMap.put("133", 10);
        indexMap.put("103", 11);
        indexMap.put("131", 12);
        indexMap.put("144", 13);
        indexMap.put("113", 14);
        indexMap.put("132", 15);
        indexMap.put("244", 16);
        indexMap.put("123", 17);
        indexMap.put("140", 18);
        indexMap.put("166", 19);
        indexMap.put("104", 20);
        indexMap.put("141", 21);
        indexMap.put("177", 22);
        indexMap.put("114", 23);
        indexMap.put("142", 24);
        indexMap.put("188", 25);
        indexMap.put("124", 26);
        indexMap.put("143", 27);
        indexMap.put("199", 28);
        indexMap.put("134", 29);
        indexMap.put("150", 30);
        indexMap.put("0000", 31);
        indexMap.put("105", 32);
        indexMap.put("151", 33);
        indexMap.put("0000", 34);
        indexMap.put("115", 35);
        indexMap.put("152", 36);
        indexMap.put("0000", 37);
        indexMap.put("125", 38);
        indexMap.put("153", 39);
        indexMap.put("0000", 40);
        indexMap.put("135", 41);
        indexMap.put("154", 42);
        indexMap.put("0000", 43);
        indexMap.put("145", 44);
        indexMap.put("160", 45);
        indexMap.put("0000", 46);
        indexMap.put("106", 47);
        indexMap.put("161", 48);
        indexMap.put("0000", 49);
        indexMap.put("116", 50);
        indexMap.put("162", 51);
        indexMap.put("0000", 52);
        indexMap.put("126", 53);
        indexMap.put("163", 54);
        indexMap.put("0000", 55);
        indexMap.put("136", 56);
        indexMap.put("164", 57);
        indexMap.put("0000", 58);
        indexMap.put("146", 59);
        indexMap.put("165", 60);
        indexMap.put("0000", 61);
        indexMap.put("156", 62);
        indexMap.put("170", 63);
        indexMap.put("0000", 64);
        indexMap.put("107", 65);
        indexMap.put("171", 66);
        indexMap.put("0000", 67);
        indexMap.put("117", 68);
        indexMap.put("172", 69);
        indexMap.put("0000", 70);
        indexMap.put("127", 71);
        indexMap.put("173", 72);
        indexMap.put("0000", 73);
        indexMap.put("137", 74);
        indexMap.put("174", 75);
        indexMap.put("0000", 76);
        indexMap.put("147", 77);
        indexMap.put("175", 78);
        indexMap.put("0000", 79);
        indexMap.put("157", 80);
        indexMap.put("176", 81);
        indexMap.put("0000", 82);
        indexMap.put("167", 83);
        indexMap.put("180", 84);
        indexMap.put("0000", 85);
        indexMap.put("108", 86);
        indexMap.put("181", 87);
        indexMap.put("0000", 88);
        indexMap.put("118", 89);
        indexMap.put("182", 90);
        indexMap.put("0000", 91);
        indexMap.put("128", 92);
        indexMap.put("183", 93);
        indexMap.put("0000", 94);
        indexMap.put("138", 95);
        indexMap.put("184", 96);
        indexMap.put("0000", 97);
        indexMap.put("148", 98);
        indexMap.put("185", 99);
        indexMap.put("0000", 100);
        indexMap.put("158", 101);
        indexMap.put("186", 102);
        indexMap.put("0000", 103);
        indexMap.put("168", 104);
        indexMap.put("187", 105);
        indexMap.put("0000", 106);
        indexMap.put("178", 107);
        indexMap.put("190", 108);
        indexMap.put("0000", 109);
        indexMap.put("109", 110);
        indexMap.put("191", 111);
        indexMap.put("0000", 112);
        indexMap.put("119", 113);
        indexMap.put("192", 114);
        indexMap.put("0000", 115);
        indexMap.put("129", 116);
        indexMap.put("193", 117);
        indexMap.put("0000", 118);
        indexMap.put("139", 119);
        indexMap.put("194", 120);
        indexMap.put("0000", 121);
        indexMap.put("149", 122);
        indexMap.put("195", 123);
        indexMap.put("0000", 124);
        indexMap.put("159", 125);
        indexMap.put("196", 126);
        indexMap.put("0000", 127);
        indexMap.put("169", 128);
        indexMap.put("197", 129);
        indexMap.put("0000", 130);
        indexMap.put("179", 131);
        indexMap.put("198", 132);
        indexMap.put("0000", 133);
        indexMap.put("189", 134);
    }

    /**
     * Builds the display rows: for each group, a new title MgEntity (title flag set, childBean
     * pointing at the group) and the group itself as the content row. Each group needs at least
     * one market, since the capacity of its selection list reads getMks().get(0). The input groups
     * are changed in place, and their selections, opList, position and span are set here.
     */
    public static List<MgEntity> getLeagueList(List<MgEntity> data, String gameEventId) {
        List<MgEntity> allData = new ArrayList<>(data.size() * 2);
        // Two reserved slots per configured top type for this event, title at k*2 and content at
        // k*2+1; e.g. three top types give six null slots.
        int topSize = Constants.fbTypeMap.get(gameEventId)==null?0:Constants.fbTypeMap.get(gameEventId).size();
        List<MgEntity> topList = new ArrayList<>(topSize*2);
        for (int i = 0; i < topSize*2; i++) {
            topList.add(null);
        }
        //设置盘口和赔率类型
        for(int i = 0; i< data.size(); i++){
            MgEntity datum = new MgEntity();
            allData.add(datum);
            datum.setTitle(true);
            List<OpEntity> opList = new ArrayList<>(data.get(i).getMks().size()* data.get(i).getMks().get(0).getOp().size());
            for(int j = 0; j< data.get(i).getMks().size(); j++){
                for(int k = 0; k< data.get(i).getMks().get(j).getOp().size(); k++){
                    // With the handicap setting "1", the shown odds are the raw odds minus one,
                    // e.g. od 1.85 shows as 0.85. Empty odds and any other setting show od
                    // unchanged, both passed through fromString.
                    if(Objects.equals(Constants.handicap,"1")&&!TextUtils.isEmpty(data.get(i).getMks().get(j).getOp().get(k).getOd())){
                        String od = data.get(i).getMks().get(j).getOp().get(k).getOd();
                        String odds = MathUtil.getSubtractValue2(od,"1");
                        data.get(i).getMks().get(j).getOp().get(k).setShowOd(FBSportLeagueMatchBeanFactory.Companion.fromString(odds));
                    }else{
                        data.get(i).getMks().get(j).getOp().get(k).setShowOd(FBSportLeagueMatchBeanFactory.Companion.fromString(data.get(i).getMks().get(j).getOp().get(k).getOd()));
                    }
                    // Each selection carries its market's id, au and ss and the group name, so it
                    // can be handled later without its parent market.
                    data.get(i).getMks().get(j).getOp().get(k).setGameId(data.get(i).getMks().get(j).getId());
                    data.get(i).getMks().get(j).getOp().get(k).setGameName(data.get(i).getNm());
                    data.get(i).getMks().get(j).getOp().get(k).setAu(data.get(i).getMks().get(j).getAu());
                    data.get(i).getMks().get(j).getOp().get(k).setSs(data.get(i).getMks().get(j).getSs());
                }
                // opList flattens the selections of all markets in market order.
                opList.addAll(data.get(i).getMks().get(j).getOp());
            }
            datum.setTps(data.get(i).getTps());
            datum.setPosition(i);
            datum.setNm(data.get(i).getNm());
            datum.setMty(data.get(i).getMty());
            datum.setChildBean(data.get(i));
            data.get(i).setOpList(opList);
            // Content rows are marked with position -1, while the title row holds the group's
            // index i.
            data.get(i).setPosition(-1);
            // Span is computed from the flattened list, before any reordering below replaces
            // opList.
            data.get(i).setSpanCount(getSpan(data.get(i)));

            // Grid-style market types swap in a padded or reordered list. getCorrectScore adds 4,
            // 2 or 35 extra slots by type, the 1188 to 1190 types use the IM layout, and the
            // listed types are interleaved into left and right columns.
            if(Objects.equals(data.get(i).getMty(),"1099")){
                List<OpEntity> opEntityList = getCorrectScore(opList,4);
                data.get(i).setOpList(opEntityList);
            }else if(Objects.equals(data.get(i).getMty(),"1100")){
                List<OpEntity> opEntityList = getCorrectScore(opList,2);
                data.get(i).setOpList(opEntityList);
            }else if(Objects.equals(data.get(i).getMty(),"1111")){
                List<OpEntity> opEntityList = getCorrectScore(opList,35);
                data.get(i).setOpList(opEntityList);
            }
            else if(Objects.equals(data.get(i).getMty(),"1190")){
                List<OpEntity> opEntityList = IMSportDataHandleManager.Companion.getCorrectScore(opList);
                data.get(i).setOpList(opEntityList);
            }
            else if(Objects.equals(data.get(i).getMty(),"1189")){
                List<OpEntity> opEntityList = IMSportDataHandleManager.Companion.getCorrectScore(opList);
                data.get(i).setOpList(opEntityList);
            } else if(Objects.equals(data.get(i).getMty(),"1188")){
                List<OpEntity> opEntityList = IMSportDataHandleManager.Companion.getCorrectScore(opList);
                data.get(i).setOpList(opEntityList);
            }
            else if(Objects.equals(data.get(i).getMty(),"5011")
                    ||Objects.equals(data.get(i).getMty(),"13004")
                    ||Objects.equals(data.get(i).getMty(),"13005")
                    ||Objects.equals(data.get(i).getMty(),"15004")
                    ||Objects.equals(data.get(i).getMty(),"13005")){
                List<OpEntity> opEntityList = getLeftRight(opList);
                data.get(i).setOpList(opEntityList);
            }

            // Matches by name against this event's top types; k also picks the slot pair in
            // topList.
            boolean isTop = false;
            for (int k = 0; k < (Constants.fbTypeMap.get(gameEventId)==null?0:Constants.fbTypeMap.get(gameEventId).size()); k++) {
                if (Objects.equals(Constants.fbTypeMap.get(gameEventId).get(k).getName(), data.get(i).getNm())) {
                    datum.setInTop(true);
                    isTop = true;
                    // set fills the reserved null slots, so other entries stay put; slots still
                    // null are skipped at the end.
                    topList.set(k*2,datum);
                    topList.set(k*2+1,data.get(i));
                    // The title just appended to allData is taken back out, since it will be
                    // placed from topList instead.
                    allData.remove(allData.size()-1);
                    break;
                }
            }
            // A saved collapse state overrides the default. Expanded keeps the content row;
            // collapsed clears the content's slot in topList and keeps only the title.
            boolean isNeedRemove = isTop;
            for (int k = 0; k < Constants.fbCollapsedOrExpandList.size(); k++) {
                if (Objects.equals(Constants.fbCollapsedOrExpandList.get(k).getNm(), data.get(i).getNm())) {
                    datum.setExpandable(Constants.fbCollapsedOrExpandList.get(k).isExpandable());
                    datum.getChildBean().setExpandable(Constants.fbCollapsedOrExpandList.get(k).isExpandable());
                    if (datum.isExpandable()) {
                        isNeedRemove = isTop;
                    }else{
                        // indexOf finds the content row only for top groups; for other groups it
                        // returns -1 and topList is left unchanged.
                        int childIndex = topList.indexOf(datum.getChildBean());
                        if (childIndex != -1) topList.set(childIndex, null);
                        isNeedRemove = true;
                    }
                    break;
                }
            }
            // Content follows its title in allData only for groups that are neither top nor
            // collapsed; top groups already have their content in topList.
            if(!isNeedRemove){
                allData.add(data.get(i));
            }


        }
        // Walking backward and inserting at index 0 keeps topList order at the head. E.g. with
        // four slots where only 2 and 3 are filled, those become rows 0 and 1, and null slots are
        // skipped.
        for (int i = topList.size()-1; i >=0; i--) {
            if(topList.get(i)!=null){
                allData.add(0,topList.get(i));
            }
        }
        return allData;
    }

    /**
     * Lays selections out on a fixed grid. It builds a list of opList.size()+count placeholders
     * whose od and showOd are "NONE", then sets each selection whose type has an indexMap slot
     * into that slot. Selections without a slot are dropped, and unfilled slots stay placeholders.
     */
    private static List<OpEntity> getCorrectScore(List<OpEntity> opList ,int count){
        List<OpEntity> list = new ArrayList<>(opList.size()+count);

        for (int i = 0; i < opList.size()+count; i++) {
            OpEntity opEntity = new OpEntity();
            opEntity.setOd("NONE");
            opEntity.setShowOd("NONE");
            list.add(opEntity);
        }
        for (int i = 0; i <opList.size() ; i++) {
            if(count==2){
                // With count 2, once at least ten selections exist, the last selection is also put
                // in slot 10.
                if(i==9){
                    list.set(10,opList.get(opList.size()-1));
                }
            }
            if(count==35){
                // With count 35, a selection of type 299 goes to slot 16.
                if(Objects.equals(opList.get(i).getTy(),"299")){
                    list.set(16,opList.get(i));
                }
            }
            if(indexMap.get(opList.get(i).getTy())==null){continue;}
            // ArrayList.set throws for an index at or beyond the list size, so opList.size()+count
            // must exceed every slot that occurs; e.g. ten selections with count 2 give twelve
            // slots, 0 to 11.
            list.set(indexMap.get(opList.get(i).getTy()),opList.get(i));
        }

        return list;
    }
    /**
     * Interleaves the first and second halves so a two-column grid reads left then right per row;
     * e.g. six selections come out as 0,3,1,4,2,5. For five selections size is 3 and the last pass
     * reads index 5, past the end, so the list must have an even size.
     */
    private static List<OpEntity> getLeftRight(List<OpEntity> opList ){

        List<OpEntity> list = new ArrayList<>();
        int size = (opList.size()+1)/2;
        for (int i = 0; i < size; i++) {
            list.add(opList.get(i));
            list.add(opList.get(i+size));
        }
        return list;
    }

    /**
     * Column count for a group, where the first rule that matches wins. A type in gameIdSpan3Array
     * gives 3. Otherwise a first market with 1 to 3 selections gives that count, then a flattened
     * opList of 1 to 3 gives that count, and otherwise the result is 2. E.g. a first market of 4
     * selections and an opList of 8 give 2. opList must already be set, as getLeagueList does just
     * before calling.
     */
    private static int getSpan(MgEntity type) {
        for (int i = 0; i < gameIdSpan3Array.length; i++) {
            if (Objects.equals(gameIdSpan3Array[i], type.getMty())) {
                return 3;
            }
        }
        if (type.getMks() != null && type.getMks().size() > 0) {
            List<OpEntity> op = type.getMks().get(0).getOp();
            if (op != null) {
                switch (op.size()) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                    default:
                        break;
                }
            }
        }
        switch (type.getOpList().size()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                break;
        }
        for (int i = 0; i < gameIdSpan2Array.length; i++) {
            if (Objects.equals(gameIdSpan2Array[i], type.getMty())) {
                return 2;
            }
        }
        return 2;
    }

    /**
     * 收起所有数据
     */
    public static void collapseAll(ArrayList<ArrayList<MgEntity>> metaDataBeans) {
        if (metaDataBeans == null || metaDataBeans.isEmpty()) {
            return;
        }

        // Collapses every title in every list and deletes all non-title rows. Only titles in the
        // first list are stored in fbCollapsedOrExpandList, which getLeagueList reads to keep
        // those groups collapsed on later builds.
        for (int i = 0; i < metaDataBeans.size(); i++) {
            for (int j = 0; j < metaDataBeans.get(i).size(); j++) {
                if (metaDataBeans.get(i).get(j).isTitle()) {
                    metaDataBeans.get(i).get(j).setExpandable(false);
                    metaDataBeans.get(i).get(j).getChildBean().setExpandable(false);
                    if(i==0){
                        Constants.fbCollapsedOrExpandList.add(metaDataBeans.get(i).get(j));
                    }
                } else {
                    metaDataBeans.get(i).remove(j);
                    // Steps back after a removal so the entry shifted into index j is checked too.
                    j--;
                }
            }
        }
    }

    /**
     * 展开所有数据
     */
    public static void expandAll(ArrayList<ArrayList<MgEntity>> metaDataBeans) {
        if (metaDataBeans == null || metaDataBeans.isEmpty()) {
            return;
        }
        for (int i = 0; i < metaDataBeans.size(); i++) {
            for (int j = 0; j < metaDataBeans.get(i).size(); j++) {
                if (metaDataBeans.get(i).get(j).isTitle()) {
                    // In the first list, each collapsed title is expanded and its content is
                    // inserted right after it. The next j then lands on that content row, which is
                    // skipped because it is not a title.
                    if (i == 0) {
                        if (!metaDataBeans.get(i).get(j).isExpandable()) {
                            metaDataBeans.get(i).get(j).setExpandable(true);
                            metaDataBeans.get(i).get(j).getChildBean().setExpandable(true);
                            metaDataBeans.get(i).add(j + 1, metaDataBeans.get(i).get(j).getChildBean());
                        }
                    }
                    // In later lists no flag is changed: a title directly followed by another
                    // title gets its content inserted, and a title in the last position gets it
                    // only if already marked expandable.
                    if (i > 0) {
                        if (j != metaDataBeans.get(i).size() - 1) {
                            if (metaDataBeans.get(i).get(j + 1).isTitle()) {
                                metaDataBeans.get(i).add(j + 1,metaDataBeans.get(i).get(j).getChildBean());
                            }
                        }else{
                            if(metaDataBeans.get(i).get(j).isExpandable()){
                                metaDataBeans.get(i).add(j + 1,metaDataBeans.get(i).get(j).getChildBean());
                            }
                        }
                    }
                }

            }
        }
        // Clearing the saved collapse states lets getLeagueList fall back to default expansion on
        // the next build.
        Constants.fbCollapsedOrExpandList.clear();
    }
}
