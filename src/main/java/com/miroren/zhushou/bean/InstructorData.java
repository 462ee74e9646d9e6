/*
 * Pairs a name with a list of InstructorInfoList entries through plain getters and setters.
 */
package com.miroren.zhushou.bean;

import java.util.List;

public class InstructorData {
    public List<InstructorInfoList> getInstructorInfoList(){
        return instructorInfoList;
    }
    /**
     * Null until it is set; the getter returns this same list object.
     */
    private List<InstructorInfoList> instructorInfoList;

    public void setInstructorInfoList(List<InstructorInfoList> instructorInfoList){
        this.instructorInfoList = instructorInfoList;
    }




    public String getName(){
        return name;
    }
    private String name;

    public void setName(String name){
        this.name = name;
    }
}
