/*
 * Static helpers for a bounded random int and for the x and y of a point on a circle of radius r
 * centred at the origin; main prints such points every second.
 */
package cn.com.torvalia.pc.utils;

import java.util.Random;

public class RandomUtil {

	private static final Random random = new Random();
	
	public static int random(int from, int to){
		
		// Returns a value from `from` up to to-1. nextInt throws IllegalArgumentException when to
		// is not greater than from.
		return from + random.nextInt(to-from);
	}
	
	public static int circleX(int degree, float r){
		
		int cx = 0;
		double pi = Math.PI;
		// Multiplying by pi/180 turns degrees into radians, so degree 0 with r 10 gives 10.
		double x1 = cx + (r * Math.cos(pi/180 * degree));
		x1 = CalculateUtil.formatScale(x1, 1);
		return (int) x1;
	}
	
	public static int circleY(int degree, float r){
		int cy = 0;
		double pi = Math.PI;
		double y1 = cy + (r * Math.sin(pi/180 * degree));
		y1 = CalculateUtil.formatScale(y1, 1);
		return (int) y1;
	}
	
	public static void main(String[] args) {
		
		new Thread(){
			private int degree = 1;
			@Override
			public void run() {
				while(true){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					System.out.println("x="+circleX(degree, 10));
					System.out.println("y="+circleY(degree, 10));
					degree+=10;
				}
			}
		}.start();
	}
}
