/*
 * Drives one enemy against activity.gameView_800. Each animate() call can open a volley when the
 * player is horizontally within fire_distance. It moves three staggered shots, lets checkFire()
 * cut player life and set the player's action, and then handles cooldown, a random action switch
 * and patrol or hit recovery. rest() puts the firing state back to idle. In room 608 the enemy
 * stays passive and only sets gameWin when playerX exceeds 220.
 */
package mobi.evvivia.frame.game;

import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.game.activity.GameScreenActivity;

public class Npc_800 {
	int npcX,npcAct,npcCount,isFire,fireX,fireAct,npcLife,tempX,fireCount,fireCount2,fireCount3,fireY,canCount,rCount,fireX1,fireX2;
	/**
	 * Static, so all Npc_800 objects share it, and the seven-call hit throttle counts calls from
	 * all of them.
	 */
	static int inDisFire;
	
	boolean canFire;
	/**
	 * Fixed when the object is built from the CS.screenWidth of that moment.
	 */
	private int fire_distance = CS.screenWidth-100;
	
	GameScreenActivity activity;
	
	public Npc_800(GameScreenActivity activity){
		this.activity=activity;
	}
	
	/**
	 * Clears the volley, action and cooldown only; position, life and shot counters stay as they
	 * are.
	 */
	void rest(){
		isFire=0;
		npcAct=1;
		canFire=false;
		canCount=0;
	}
	
	/**
	 * Close to the NPC, inDisFire cycles 1..6 then 0, so only every seventh call deals damage.
	 * Otherwise, damage lands while fireX is between playerX-1 and playerX+fire_distance-8 and the
	 * player is not in action 3, 4, 8 or 9. In actions 2 and 7, fireY must be 242, 244 or 245.
	 * Damage is one life, and playerAct becomes 8 when fireAct is 0, else 3.
	 */
	void checkFire(){
		if (Math.abs(activity.gameView_800.playerX-npcX)<fire_distance) {
			inDisFire++;
			if (inDisFire>6) {
				inDisFire=0;
			}
			if (inDisFire==0) {
				if (activity.gameView_800.playerAct==2||activity.gameView_800.playerAct==7) {
					if (fireY==245 ||fireY==242||fireY==244) {
						activity.gameView_800.playerLife--;
						if (fireAct==0) {				
							
							activity.gameView_800.playerAct=8;
							activity.gameView_800.playerCount=0;
						}else {
							
							activity.gameView_800.playerAct=3;
							activity.gameView_800.playerCount=0;
						}
						inDisFire=0;
					}
				}else {
					activity.gameView_800.playerLife--;
					if (fireAct==0) {
						
						activity.gameView_800.playerAct=8;
						activity.gameView_800.playerCount=0;
					}else {
						
						activity.gameView_800.playerAct=3;
						activity.gameView_800.playerCount=0;
					}
				}
			}
		}else if (fireX+1>activity.gameView_800.playerX&&fireX+8<activity.gameView_800.playerX+fire_distance) {
			if (activity.gameView_800.playerAct==4||activity.gameView_800.playerAct==9||activity.gameView_800.playerAct==8||activity.gameView_800.playerAct==3) {
				
			}else {	
				if (activity.gameView_800.playerAct==2||activity.gameView_800.playerAct==7) {
					if (fireY==245 ||fireY==242||fireY==244) {
						activity.gameView_800.playerLife--;
						if (fireAct==0) {					
							
							activity.gameView_800.playerAct=8;
							activity.gameView_800.playerCount=0;
						}else {
							
							activity.gameView_800.playerAct=3;
							activity.gameView_800.playerCount=0;
						}
						inDisFire=0;
					}
				}else {
					activity.gameView_800.playerLife--;
					if (fireAct==0) {	
						
						activity.gameView_800.playerAct=8;
						activity.gameView_800.playerCount=0;
					}else {
						
						activity.gameView_800.playerAct=3;
						activity.gameView_800.playerCount=0;
					}
				}
			}
		}
	}
	
	void animate(){
		// With the player to the left, the action becomes 5, or 7 if it was 2 or 7. To the right,
		// it becomes 0, or 2 if it was 2 or 7.
		if (isFire==0&&npcAct!=4&&npcAct!=9&&npcAct!=8&&npcAct!=3&&!canFire&&activity.gameView_800.isElevator==0) {
			if (npcX-activity.gameView_800.playerX>0&&npcX-activity.gameView_800.playerX<fire_distance) {	
				// In room 608 isFire is left at 0, so fireCount is set but never advanced.
				if (activity.gameView_800.room!=608) {
					isFire=1;
				}
				if(npcAct!=2){
					if (npcAct==7) {
					}else {
						npcAct=5;
					}
				}else {
					npcAct=7;
				}
				fireCount=1;
			}else if (npcX-activity.gameView_800.playerX>-fire_distance&&npcX-activity.gameView_800.playerX<0) {
				if (activity.gameView_800.room!=608) {
					isFire=1;
				}
				if(npcAct!=7){
					if (npcAct==2) {
					}else {
						npcAct=0;
					}	
				}else {
					npcAct=2;
				}
				fireCount=1;
			}
		}
		
		// While canFire is true, no volley can start; it turns false after 15 calls.
		if (canFire==true) {
			canCount++;
			if (canCount==15) {
				canCount=0;
				canFire=false;
			}
		}else {
			if (isFire!=0) {
				// Newest counter first, so a counter started this call first moves on the next
				// one. The third call after the start starts fireCount2, two calls later
				// fireCount3 starts, and the volley ends on call 14.
				if (fireCount3>0) {
					fireCount3++;
					if (fireAct==0) {
						// Each shot moves a third of the screen width per call, right for fireAct
						// 0 and left otherwise.
						fireX2+=CS.screenWidth/3;
					}else {
						fireX2-=CS.screenWidth/3;
					}
					if (fireCount3==10) {
						fireCount3=0;
						isFire=0;
						canFire=true;
						fireX2=0;
					}
				}
				if (fireCount2>0) {
					fireCount2++;
					if (fireCount2==3) {
						fireCount3++;
					}
					if (fireAct==0) {
						fireX1+=CS.screenWidth/3;
					}else {
						fireX1-=CS.screenWidth/3;
					}
					if (fireCount2==10) {
						fireCount2=0;
						fireX1=0;
					}
				}
				if (fireCount>0) {
					fireCount++;
					if (fireCount==4) {
						fireCount2++;
					}
					if (fireAct==0) {
						fireX+=CS.screenWidth/3;
					}else {
						fireX-=CS.screenWidth/3;
					}
					// Hits are tested for the first shot only, and not during player action 4 or
					// 9.
					if (activity.gameView_800.playerAct==4||activity.gameView_800.playerAct==9) {
					}else {	
						checkFire();
					}
					if (fireCount==10) {
						fireCount=0;
						fireX=0;
					}
				}
			}
		}
		
		rCount++;
		// During cooldown, every tenth call has an even chance from r to turn action 0 or 1 into
		// 2, and 5 or 6 into 7.
		if (rCount==10) {
			if (canFire==true) {
				if (Math.abs(activity.gameView_800.r.nextInt()%2)==0) {
					if (npcAct==0||npcAct==1) {
						npcAct=2;
					}else if (npcAct==5||npcAct==6) {
						npcAct=7;
					}
				}
			}
			rCount=0;
		}
		
		if (activity.gameView_800.room==608) {
			if (activity.gameView_800.playerX>220) {
				activity.gameView_800.gameWin=true;
			}
		}else {
			// Patrol walks 5 per call, 80 each way over 16 calls; npcCount wraps at 12.
			if (npcAct==1||npcAct==6) {
				npcCount++;
				if (npcCount==12) {
					npcCount=0;
				}
				if (npcAct==6) {
					npcX-=5;
					tempX+=5;
					if (tempX==80) {
						npcAct=1;
						tempX=0;
					}
				}else {
					npcX+=5;
					tempX+=5;
					if (tempX==80) {
						npcAct=6;
						tempX=0;
					}
				}
			}else if (npcAct==3||npcAct==8) {
				npcCount++;
				// Here npcAct is 3 or 8, so with life left it becomes 5, and at zero life it
				// becomes 4 or 9.
				if (npcCount==5) {
					if (npcLife<=0) {
						if (npcAct==3) {
							npcAct=4;
						}else {
							npcAct=9;
						}
					}else {
						if (npcAct==2) {
							npcAct=7;
						}else if (npcAct==7) {
						}else {
							npcAct=5;
						}
					}
					npcCount=0;
				}
			}
		}
	}
}
