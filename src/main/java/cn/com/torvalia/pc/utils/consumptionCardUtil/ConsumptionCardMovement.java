/*
 * Maps integer action codes to the Chinese labels for consumption card records, e.g. 1 opening a
 * card, 2 a purchase, 3 a top-up and 16 a refund. Codes 10 to 12 are the revoked forms of top-up,
 * cashback and cancellation.
 */
package cn.com.torvalia.pc.utils.consumptionCardUtil;

import java.util.HashMap;

public class ConsumptionCardMovement {
	
	private HashMap<Integer, String> movement;
	private static ConsumptionCardMovement cardMovement = null;
	
	public ConsumptionCardMovement(){
		movement = new HashMap<Integer, String>();
		movement.put(1,"开卡" );
		movement.put(4,"换卡" );
		movement.put(2,"消费" );
		movement.put(16,"退款" );
		movement.put(3,"充值" );
		movement.put(6,"返现" );
		movement.put(7,"绑定会员" );
		movement.put(8,"解除会员" );
		movement.put(5,"注销" );
		movement.put(9,"撤销" );
		movement.put(13,"锁定" );
		movement.put(14,"解除锁定" );
		movement.put(10,"充值（已撤销）" );
		movement.put(11,"返现（已撤销）" );
		movement.put(12,"注销（已撤销）" );
		movement.put(15,"余额重置" );
	}
	
	public static synchronized ConsumptionCardMovement getInstance(){
		if(cardMovement==null){
			cardMovement = new ConsumptionCardMovement();
		}
		return cardMovement;
	}
	
	public HashMap<Integer, String> getMovement() {
		// This returns the live map, so a caller's change is seen by every user of the instance.
		return movement;
	}

}
