/*
 * Answers getRestaurant with the first restaurant from the SpringFactory action, passed through
 * Check.checkRestaurant, in a RestaurantDataType reply queued with ready2Send; any other command
 * returns false.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.dataType.RestaurantDataType;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RestaurantModule extends ModuleTemplate<RestaurantDataType>
{	
	
	private IRestaurantAction action = (IRestaurantAction)SpringFactory.getBean("restaurantAction");
	
	private Type type = new TypeToken<RestaurantDataType>(){}.getType();
	@Override
	public boolean executeCommand(String command) {
		boolean flag = false;
		if(command.equals("getRestaurant"))
		{
			flag = getRestaurant();
		}
		return flag;
	}

	private boolean getRestaurant() 
	{
		boolean flag = false;
		super.getDataFromInfo(type);
		
		List<Restaurant> res = action.getFirstRestaurant();
		// An empty list gives a null restaurant, which skips the check and is sent as null.
		Restaurant restaurant = res.isEmpty() ? null : res.get(0);
		if(restaurant != null)
		{
			restaurant = Check.checkRestaurant(restaurant);
		}
		
		RestaurantDataType resDataType = new RestaurantDataType();
		resDataType.setRestaurant(restaurant);
		super.setData2Info(resDataType);
		super.ready2Send();
		flag = true;
		// True whenever this point is reached; an exception from the action propagates to run,
		// which logs it.
		return flag;
	}

	public IRestaurantAction getAction() {
		return action;
	}

	/**
	 * Lets the action fetched from SpringFactory at construction be replaced.
	 */
	public void setAction(IRestaurantAction action) {
		this.action = action;
	}

}
