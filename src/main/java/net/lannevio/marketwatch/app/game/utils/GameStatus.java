/*
 * Holds status codes as public static String fields, each set to a short numeric string. The
 * fields are not final, so any code can reassign them while the app runs.
 */
package net.lannevio.marketwatch.app.game.utils;

public class GameStatus {

	
	public static String STATUS0526="0526";
	
	

    public static String STATUS00="00";
    
    
    public static String STATUS500="500"; 
    
    public static String STATUS001="001"; 
    
    public static String STATUS0101="0101"; 
    
    
     public static String STATUS600="600"; 
     
     public static String STATUS601="601"; 
     
     public static String STATUS607="607";
     
     public static String STATUS610="610"; 
	
     public static String STATUS666="666"; 
     
     public static String STATUS609="609"; 
     
     
     public static String STATUS608="608"; 
     
     public static String STATUS0301="0301"; 
     
     public static String STATUS0400="400"; 
     
     
}
