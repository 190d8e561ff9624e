/*
 * Turns files and sizes into display data. A byte count becomes a short B, KB, MB or GB string, a
 * file's modification time becomes a local date-time string, and a path's suffix picks an icon
 * resource. getFileInfoFromFile gathers the name, path, size and formatted time into a
 * FileInfoBean. The methods share no state and can be called in any order.
 */
package com.evrilia.home.utils;

import android.content.Context;

import com.evrilia.home.R;
import com.evrilia.home.bean.FileInfoBean;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileUtils {


    /**
     * Picks the largest 1024-step unit the length reaches and prints it with two decimals: 1536
     * gives 1.50KB and 512 gives 512.00B. Zero alone skips the format and returns 0B, and a
     * negative length falls into the byte branch.
     */
    public static String formatFileSize(long length) {
        String result = null;
        DecimalFormat df = new DecimalFormat("#.00");
        if (length == 0) {
            return "0B";
        }else if (length < 1024) {
            result = df.format((double) length) + "B";
        } else if (length < 1048576) {
            result = df.format((double) length / 1024) + "KB";
        } else if (length < 1073741824) {
            result = df.format((double) length / 1048576) + "MB";
        } else {
            result = df.format((double) length / 1073741824) + "GB";
        }

        return result;
    }


    /**
     * 获取文件的最后修改时间
     */
    public static String getFileLastModifiedTime(File f) {

        Calendar cal = Calendar.getInstance();
        // lastModified() gives 0 for a missing file, which formats as the epoch in the local time
        // zone.
        long time = f.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());

    }




    public static int getFileTypeImageId(Context context, String filePath) {
        int fileImageId = R.mipmap.image;
        String[] wordType = new String[] { "doc","docx" };
        String[] videoType = new String[] { "mp4","avi" };
        String[] pptType = new String[] { "ppt","pptx" };
        String[] excelType = new String[] { "xls","xlsx" };
        String[] pdfType = new String[] { "pdf" };
        if (checkSuffix(filePath, wordType)) {
            fileImageId = R.mipmap.word;
        } else if (checkSuffix(filePath, pptType)) {
            fileImageId = R.mipmap.ppt;
        } else if (checkSuffix(filePath, excelType)) {
            fileImageId = R.mipmap.xls;
        }else if (checkSuffix(filePath, pdfType)) {
            fileImageId = R.mipmap.pdf;
        }else if(checkSuffix(filePath,videoType)){
            fileImageId=R.mipmap.video;
        }
        return fileImageId;
    }

    /**
     * Only the path is lowercased, and suffixes match without a dot, so REPORT.PDF matches pdf; a
     * null path never matches, which leaves the default image.
     */
    public static boolean checkSuffix(String filePath, String[] fileType) {
        for (int i = 0; i < fileType.length; i++) {
            if (filePath != null
                    && filePath.toLowerCase().endsWith(fileType[i])) {
                return true;
            }
        }
        return false;
    }

    public static FileInfoBean getFileInfoFromFile(File f){
        FileInfoBean bean=new FileInfoBean();
        bean.setFileName(f.getName());
        bean.setFilePath(f.getPath());
        bean.setFileSize(f.length());
        bean.setTime(FileUtils.getFileLastModifiedTime(f));
        return bean;
    }

}
