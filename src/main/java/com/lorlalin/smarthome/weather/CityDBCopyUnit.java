/*
 * Copies the cities.db database bundled in the app's assets into the app's private databases
 * directory, so it can be opened as an ordinary SQLite file. The constructor derives the package
 * name and the target directory from the Context. copyDatabase then opens the asset, creates the
 * target file only when it is absent, and streams the asset into it. Every failure is printed and
 * swallowed, including an already existing target, so callers get no signal of success or failure.
 */
package com.lorlalin.smarthome.weather;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * 城市数据库复制到应用
 */
public class CityDBCopyUnit {
    private static final int BUFFER_SIZE = 10000;
    private Context mContext;
    public String DB_NAME = "cities.db"; //保存的数据库文件名
    public String packageName;
    public String daPath;

    public CityDBCopyUnit(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * 获取包名和路径
     */
    private void init() {
        packageName = mContext.getPackageName();  //获取应用的包名
        daPath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageName + "/databases";  //即 /data/data/<package name>/databases
    }



    /**  
     * 复制数据库到手机指定文件夹下  
     */  
    public void copyDatabase() {  
    	String databaseFilename = daPath + File.separator + DB_NAME;  
	    FileOutputStream os  = null;
	    InputStream is = null;
	    
        try {
            is = mContext.getResources().getAssets().open(DB_NAME);
            File dir = new File(databaseFilename); 
            // An existing file is never overwritten: the bare Exception jumps to the last catch,
            // which only prints it, so whatever database is already there stays in place.
            if (dir.exists()){  //判断文件是否存在，存在则返回
                throw new Exception();
            }else{    
                //不存在的话，就把is,写入到dir这个文件中去    
                dir.getParentFile().mkdirs();  //创建所在文件夹
                if (!(dir.createNewFile())){  //创建文件
                    throw new IOException();
                }
            }
 
            os = new FileOutputStream(databaseFilename);    
            byte[] buffer = new byte[BUFFER_SIZE];    
            int count = 0;
            // read returns -1 at end of stream, which ends the loop; for a 25000-byte asset the
            // 10000-byte buffer writes 10000, then 10000, then 5000 bytes.
            while ((count = is.read(buffer)) > 0) {    
                os.write(buffer, 0, count);    
            }    
            os.flush();    
        }catch (FileNotFoundException e1){    
        	e1.printStackTrace();  
        } catch (IOException e1){    
        	e1.printStackTrace();  
        }catch (Exception ex){  
        	ex.printStackTrace();
        }finally{  
	        // Either stream may still be null when an earlier step threw, hence the checks before
	        // closing.
	        try {  
	            if (os != null){
	                os.close();
	            }
	            if (is != null){
	                is.close();
	            }
	        }catch (IOException e){  
	            e.printStackTrace();  
	        }  
        }  
    }  
}
