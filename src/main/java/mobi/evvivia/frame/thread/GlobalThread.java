/*
 * Fetches the global high-score response, splits it on "~~" into records and fills the shared
 * static fields in CS with names, scores and an optional rank line. Once the expected count of
 * records is read, it posts a message with arg1 set to 4 to the menu activity's handler. A null
 * response or an unreadable or negative count sets CS.isConnectError instead.
 */
package mobi.evvivia.frame.thread;

import android.os.Message;
import android.util.Log;

import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.http.HttpSession;
import mobi.evvivia.frame.menu.MenuActivity;

public class GlobalThread {
	public static String url =  "http://www.scores.example/backend/globalhighscore1.asp?game=PrisonBreakAndroid";
	MenuActivity activity;
	public GlobalThread(MenuActivity activity) {
		this.activity = activity;
	}
	public static void getGlobalScoreCard(String url,MenuActivity activity) {
		byte []ss =HttpSession.getByteArray(url);
		if(ss!=null)
		{
			for(int i=0;i<ss.length;i++)
			{
				Log.v("menu","ss====================" +String.valueOf(ss[i]));
			}
			String str = new String(ss);
			// the entry count follows the '{' at the end of the response
			// an answer without a count is a connection error
			int strlength;
			try {
				// Everything after the first '{' is parsed, so "a-5~~{3" gives 3; with no '{' the
				// whole text is parsed and fails.
				strlength=Integer.parseInt(str.substring(str.indexOf('{')+1).trim());
			} catch (NumberFormatException e) {
				CS.isConnectError=true;
				return;
			}
			
			if(strlength<0)
			{
				CS.isConnectError=true;
				return;
			}
			
			int i=0;
			int a=0;
			  
			// Sized by the number of separators, which bounds how many records can be read.
			String[] strglobe=new String[countOccurrences(str, "~~")];
			CS.globalLength=strlength;
		
			while (true){
				if(str.indexOf("~~")==-1)
					return;
				else
				{
					String temp=str.substring(0, str.indexOf("~~"));
					// Only the first record may be the rank line; it is kept out of strglobe and
					// a.
					if(i==0&&temp.indexOf("your rank is")!=-1)
					{
						CS.yourRank=temp;
					}
					else
					{
						strglobe[a]=str.substring(0, str.indexOf("~~"));
						++a;
					}
					str=str.substring(str.indexOf("~~")+2);
				}
				
				// i counts every record, the rank line included; if the separators run out before
				// i reaches strlength, the method returns at the check above without publishing
				// anything.
				if(i<strlength)
				{
					++i;
					if(i==strlength)
					{
						CS.globalStr = new String[a];
						CS.globalName= new String[a];
						CS.globalScore= new String[a];
					
					
						for(int z=0;z<a;z++)
						{
							CS.globalStr[z]=strglobe[z];
							Log.i("globalStr",CS.globalStr[z]+"");	
							
							// With a comma the name ends at the comma, so "Bob,x-120" gives "Bob";
							// the score is always the text after the first '-'.
							if(strglobe[z].indexOf(",")!=-1)
							{
								CS.globalName[z]=CS.globalStr[z].substring(
									0, CS.globalStr[z].indexOf(","));
								
								CS.globalScore[z]=CS.globalStr[z].substring(
										CS.globalStr[z].indexOf("-")+1);
							}
							else
							{
								CS.globalName[z]=CS.globalStr[z].substring(
										0,  CS.globalStr[z].indexOf("-"));
								
								CS.globalScore[z]=CS.globalStr[z].substring(
										 CS.globalStr[z].indexOf("-")+1);
							}
							Log.i("globalName", CS.globalName[z]+"");
							Log.i("globalScore", CS.globalScore[z]+"");
						}
						Message ms = new Message();
						ms.arg1 = 4;
						activity.handler.sendMessage(ms);
						return;
					}
				}
					
			}
		}
		else
		{
			CS.isConnectError=true;
		}
	}
	private static int countOccurrences(String s, String sep) {
		int n=0;
		int idx=s.indexOf(sep);
		while(idx!=-1)
		{
			n++;
			// Searching resumes past the match, so "~~~~" counts as two separators.
			idx=s.indexOf(sep, idx+sep.length());
		}
		return n;
	}
}
