/*
 * Nine watermark positions on a 3×3 grid, each with a Chinese label and a number from 0 to 8
 * counted row by row from the top left.
 */
package cn.com.torvalia.pc.ui.entity;

public enum WatermarkLocation {
    LEFT_TOP("左上",0), TOP("上",1), RIGHT_TOP("右上",2),
    LEFT("左",3), MIDDEL("中",4), RIGHT("右",5),
    LEFT_BOTTOM("左下",6), BOTTOM("下",7), RIGHT_BOTTOM("右下",8);
    private String value;
    private int num;

    private WatermarkLocation(String v,int n){
        this.value = v;
        this.num = n;
    }

    public String getValue(){
        return this.value;
    }

    public int getNumber(){
        return this.num;
    }

    /**
     * Scans values() in order and returns null for any number outside 0–8, such as 9.
     */
    public static WatermarkLocation getLocationByNum(int location){
        for(int i = 0; i<WatermarkLocation.values().length;i++){
            if(WatermarkLocation.values()[i].getNumber() == location){
                return WatermarkLocation.values()[i];
            }
        }
        return null;
    }
}
