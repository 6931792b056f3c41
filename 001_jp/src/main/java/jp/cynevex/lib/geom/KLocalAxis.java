/*
 * Maps points between a local and a global frame and maps a local angle to a global one. Each
 * coordinate result takes both input coordinates.
 */
package jp.cynevex.lib.geom;

public interface KLocalAxis
{
 	double getGlobalX(double localX, double localY);
 
 	double getGlobalY(double localX, double localY);
 
 	double getGlobalAngl(double localAngl);
 	
    double getLocalX( double globalX, double globalY );
    
    double getLocalY( double globalX, double globalY );
}
