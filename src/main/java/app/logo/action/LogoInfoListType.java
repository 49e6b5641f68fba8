/*
 * TypeToken subclass that keeps the List<LogoInfo> element type for Gson despite erasure.
 */
package app.logo.action;

import com.raldator.logo_recognize.bean.LogoInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LogoInfoListType extends TypeToken<List<LogoInfo>> {

}
