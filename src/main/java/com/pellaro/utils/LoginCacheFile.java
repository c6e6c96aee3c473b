/*
 * Keeps an encrypted file of login data on external storage and reads it back as account entries.
 * The constructor fills the static path fields that the static expiry and delete methods use, so
 * it must run before them. writeCache encrypts either an account list or one account:password:uid#
 * record and overwrites the file. hasValidCache treats a file older than a week as absent.
 * readAccountMap splits the decrypted text on "#".
 */
package com.pellaro.utils;

import android.os.Environment;
import android.util.Log;

import com.pellaro.api.ResourceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class LoginCacheFile {

    private static String dirPath = "" ;
    private static String fileName = "" ;
    private static File cacheFile;
    private File dirFile;

   public  LoginCacheFile(){
       // The path is plain concatenation with no separator added, so any separator has to come
       // from ResourceHelper.cacheFileName.
       dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"" ;
       fileName = ResourceHelper.cacheFileName+"" ;
       dirFile = new File(dirPath);
       // cacheFile is static, so every instance and the static methods share the path from the
       // most recent construction.
       cacheFile = new File(dirPath + fileName) ;
    }

    public static boolean isCacheExpired() {
       boolean isexpired = false;
       File file = new File(dirPath + fileName) ;
   	   if (file.exists()){
   		try {
   			FileInputStream in = new FileInputStream (file);

            // 超过一周视为过期
            if(  System.currentTimeMillis() - file.lastModified() > 7*24*60*60*1000){
                     isexpired = true ;
            }
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		  
   	   }
		return isexpired;
    }
    
    public static void deleteCacheFile(){
    	try {
    		
    		 if(cacheFile.exists()){
    			 cacheFile.delete();
    		 }
           } catch (Exception e) {
               e.printStackTrace();
           }
    	
    }

    /**
     *
     * 参数accountsList 形式如 account:password:uid#
     */


    public  void writeCache(String account,String password,String userid,String accountsList  ) {
          String encrypted = "";
          String content = "";
          // A non-empty accountsList takes precedence and the three single fields are ignored.
          if(!"".equals(accountsList)){
             content = accountsList ;
          }else{
              //如果其中一个为空跳出，不执行
              if("".equals(account) || "".equals(password) || "".equals(userid)){
                  return ;
              }   else{
                  content =  account+":"+password+":"+userid+"#";
              }
         }
          // The whole content is encrypted as one string.
          encrypted  = CryptoUtil.encrypt(content.getBytes()) ;
          //每次写文件之前都要判断文件夹是不是存在的
          if( !dirFile.exists()){
              dirFile.mkdirs() ;
          }
          try {
              FileOutputStream fileOutputStream;
              // Opened without append, so each write replaces the previous cache.
              fileOutputStream = new FileOutputStream(dirPath+fileName);

              fileOutputStream.write(encrypted.getBytes());
              fileOutputStream.close();
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

    //过期的缓存视为不存在；存在但读不出内容的缓存文件会被删除
    public boolean hasValidCache() {
    	
        boolean flag = false;
        // An expired file is reported invalid but not deleted here.
        if( isCacheExpired() ){
            Log.i("kk","");
            return false;
        }

        String fileContent =  null;
        if(cacheFile.exists() ){
            fileContent  = readCache();

        }
        // readCache falls back to "" on exceptions, so null appears only when CryptoUtil.decrypt
        // returns null; such a file is deleted.
        if(!cacheFile.exists()  || fileContent == null ){
            if (cacheFile.exists() && fileContent == null) {
                cacheFile.delete() ;
            }
            
            return  false;
        }
         else{
              // Any non-null content counts as valid, including an empty string.
              if(cacheFile.exists()  && fileContent != null){
                  return true;
              }
        }
        return flag;
    }

    /**
     * 读缓存
     */
    public String  readCache() {
        String readCacheStr = "";
        try {
            FileInputStream fileInputStream = new FileInputStream(cacheFile);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String tempString = null;
            // Lines are joined without separators before decryption.
            while ((tempString = bufferedReader.readLine()) != null) {
                stringBuffer.append(tempString);
            }
            readCacheStr = stringBuffer.toString();
            // If decrypt throws, the raw text assigned just above is what gets returned.
            readCacheStr = CryptoUtil.decrypt(readCacheStr) ;
            bufferedReader.close();
            inputStreamReader.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return  readCacheStr;
    }

    //按 # 拆分缓存内容，键为 user0、user1 ...
    public Map readAccountMap(){
        Map<String, String> map = new HashMap<String, String>();
        try {
               String strFileContent =  readCache() ;

               // split drops trailing empty pieces: "a:p:1#b:q:2#" gives user0 = "a:p:1" and user1
               // = "b:q:2", while empty content gives a single user0 = "".
               String strArr[] =  strFileContent.split("#") ;

               for(int i=0 ; i < strArr.length; i++){
                  map.put("user"+i,strArr[i]);
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
       return map ;
    }

}
