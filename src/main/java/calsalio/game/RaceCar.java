/*
 * Simulates one car in a four-lap race, either steered through steerLeft/steerRight and launch, or
 * following a jittered, curve-smoothed waypoint loop, as chosen by the flag passed to buildTrack.
 * Setup order matters: buildTrack sets that flag, loadSprites reads it, setStartSlot feeds reset's
 * grid position, reset creates the skid trail that launch, beginRun and draw use, and beginRun
 * needs the waypoint path. Each frame update advances a small state machine; in state 2 the
 * steered car turns, moves and bounces off the left and right track edges in updateRace, while the
 * other kind moves straight at its next waypoint. Both kinds count a lap when x drops across 1000,
 * write their start slot into the first free entry of RaceScreen.carPositions after four laps, and
 * call stopRace once stopped with all four entries filled. draw picks a body and a rider frame
 * from the speed cap, the boost and the position, and moves the skid trail.
 */
package calsalio.game;

import calsalio.core.Game;
import calsalio.core.Geometry;
import calsalio.core.Vector2;
import calsalio.gfx.Draw;
import calsalio.gfx.ParticleSystem;
import calsalio.gfx.Sprite;
import calsalio.gfx.SpriteCache;
import calsalio.menu2.BikeShopScreen;
import calsalio.menu2.CareerData;
import calsalio.menu2.MainMenu2;
import calsalio.menu2.PlayerNameMenu;
import calsalio.menu2.RaceRecords;
import calsalio.system.Application;

import java.util.Random;

public final class RaceCar
{	
	/**
	 * Scratch vector: buildTrack reads its length for the curve handle, then computeTangent
	 * overwrites it with the smoothed direction at a waypoint.
	 */
	private Vector2 tangent=new Vector2();
	/**
	 * Seven body frames filled by loadSprites, indexed by the frame number chosen in draw.
	 */
	private Sprite[] bodySprites=null;
	/**
	 * Seven rider frames in the same order; every entry stays null when loadSprites gets a skin
	 * outside 0 to 3.
	 */
	private Sprite[] skinSprites=null;
	/**
	 * Phase: 0 before start, 1 ready, 2 racing, 6 after stopRace; for 3, 4 and 5 update only
	 * prints a line.
	 */
	private int state;
	/**
	 * Set only by launch and cleared by reset; gates the elapsed count and the track-edge
	 * collision test on the steered path.
	 */
	private boolean launched=false;
	/**
	 * Sum of RaceScreen frameDelta; start restarts it, so the 1500 perfect-start window and the
	 * 1200 boost timeout count from there.
	 */
	private int elapsed=0;
	/**
	 * Speed cap for this frame; the target speed is grip times this, and 0 makes updateSpeed slow
	 * the car to a stop and makes draw show frame 4.
	 */
	private float maxSpeed;
	private float speed;
	/**
	 * Share of maxSpeed the car may aim for, between 0.25 and 1; steering away from the current
	 * heading lowers it and updateSpeed restores gripGain per second.
	 */
	private float grip;
	/**
	 * True while the car counts laps and accepts steering; cleared after the fourth lap.
	 */
	private boolean running;
	/**
	 * These two hold RaceScreen elapsedTime when right or left input began, 0 while released; the
	 * hold length ramps the turn rate.
	 */
	private int rightHoldStart;
	private int leftHoldStart;
	private float posX;
	private float posY;
	/**
	 * Heading the input asks for, in degrees; angle chases it at angleRate degrees per second.
	 */
	private float targetAngle;
	private float angle;
	/**
	 * Displacement for the current frame, rebuilt by applyBounce from angle and speed.
	 */
	private Vector2 stepVector=new Vector2();
	/**
	 * Cleared at the start of each updateRace and set by a hit; collideSegment halves speed only
	 * while it is false.
	 */
	private boolean bouncing;
	/**
	 * Where a hit places the car: 3 units off the wall beside the crossing point.
	 */
	private float bounceX;
	private float bounceY;
	/**
	 * Finish-line crossings; 4 ends the race.
	 */
	private int lapCount=0;
	/**
	 * Grid slot, -1 until setStartSlot; reset offsets y by 30 per slot and this value is what goes
	 * into carPositions.
	 */
	private int startSlot=-1;
	/**
	 * True picks the m_ body frames and the steered branch of update; false the m2_ frames and the
	 * waypoint branch. Set by buildTrack.
	 */
	private boolean primarySkin=false;
	/**
	 * Set once the steered car has come to rest after finishing; read through isCrashed.
	 */
	private boolean crashed=false;
	/**
	 * Perfect-start boost, held until elapsed passes 1500; while set, activateBoost does nothing.
	 */
	private boolean boosted=false;
	/**
	 * Index into path of the waypoint being chased; -1 so the first advanceWaypoint lands on 0.
	 */
	private int waypointIndex=-1;
	private float targetX;
	private float targetY;
	/**
	 * Waypoint loop built by buildTrack(false); stays null for the steered car.
	 */
	private RoutePath path=null;
	private Random random=new Random();
	/**
	 * Created once by reset and reused by every later race.
	 */
	private ParticleSystem skidTrail=null;
	/**
	 * Shortest finished lap, 0 before the first lap.
	 */
	private int bestLap;
	/**
	 * Four per-lap durations derived from the cumulative RaceScreen state time.
	 */
	private int[] lapTimes=null;
	/**
	 * elapsed value when activateBoost fired, 0 when no such boost runs; while set, the heading
	 * stops turning toward targetAngle.
	 */
	private int boostTimer=0;
	/**
	 * Degrees per second targetAngle moves at full hold; launch rescales it.
	 */
	private float steerRate=80.0f;
	private float angleRate=60.0f;
	/**
	 * Hold length, in elapsedTime units, after which steering reaches its full rate.
	 */
	private float steerWindow=10.0f;
	/**
	 * Grip never drops below 0.25 and recovers 0.5 per second (gripGain).
	 */
	private float gripFloor=0.25f;
	private float gripGain=0.5f;
	private float launchSpeed=25.0f;
	/**
	 * Floor for speed after a wall hit halves it.
	 */
	private float minSpeed=0.3f;
	/**
	 * Default cap; launch and the waypoint branch's state 1 replace it with factor-scaled values.
	 */
	private float baseMaxSpeed=180.0f;
	private float acceleration=90.0f;
	private float brakeSpeed=50.0f;
	
	public boolean perfectStart=false;
	/**
	 * True from reset until any wall hit; a clean four-lap career race unlocks achievement 1.
	 */
	public boolean cleanRide=true;

	
	/**
	 * primarySkin must already be set by buildTrack, since it chooses the body set; skin 0 to 3
	 * chooses the rider set.
	 */
	public final void loadSprites(int skin) {
		bodySprites=new Sprite[7];
		if (primarySkin) {
			bodySprites[0]=SpriteCache.get("/gameplay/m_normal_left.png");
			bodySprites[1]=SpriteCache.get("/gameplay/m_drift_down.png");
			bodySprites[2]=SpriteCache.get("/gameplay/m_normal_right.png");
			bodySprites[3]=SpriteCache.get("/gameplay/m_drift_up.png");
			bodySprites[4]=SpriteCache.get("/gameplay/m_start.png");
			bodySprites[5]=SpriteCache.get("/gameplay/m_perfect.png");
			bodySprites[6]=SpriteCache.get("/gameplay/m_perfect_2.png");
		} else {
			bodySprites[0]=SpriteCache.get("/gameplay/m2_normal_left.png");
			bodySprites[1]=SpriteCache.get("/gameplay/m2_drift_down.png");
			bodySprites[2]=SpriteCache.get("/gameplay/m2_normal_right.png");
			bodySprites[3]=SpriteCache.get("/gameplay/m2_drift_up.png");
			bodySprites[4]=SpriteCache.get("/gameplay/m2_start.png");
			bodySprites[5]=SpriteCache.get("/gameplay/m2_perfect.png");
			bodySprites[6]=SpriteCache.get("/gameplay/m2_perfect_2.png");
		}
		skinSprites=new Sprite[7];
		if (skin==0) {
			skinSprites[0]=SpriteCache.get("/gameplay/kr_normal_left.png");
			skinSprites[1]=SpriteCache.get("/gameplay/kr_drift_down.png");
			skinSprites[2]=SpriteCache.get("/gameplay/kr_normal_right.png");
			skinSprites[3]=SpriteCache.get("/gameplay/kr_drift_up.png");
			skinSprites[4]=SpriteCache.get("/gameplay/kr_start.png");
			skinSprites[5]=SpriteCache.get("/gameplay/kr_perfect.png");
			skinSprites[6]=SpriteCache.get("/gameplay/kr_perfect_2.png");
			return;
		}
		if (skin==1) {
			skinSprites[0]=SpriteCache.get("/gameplay/ky_normal_left.png");
			skinSprites[1]=SpriteCache.get("/gameplay/ky_drift_down.png");
			skinSprites[2]=SpriteCache.get("/gameplay/ky_normal_right.png");
			skinSprites[3]=SpriteCache.get("/gameplay/ky_drift_up.png");
			skinSprites[4]=SpriteCache.get("/gameplay/ky_start.png");
			skinSprites[5]=SpriteCache.get("/gameplay/ky_perfect.png");
			skinSprites[6]=SpriteCache.get("/gameplay/ky_perfect_2.png");
			return;
		}
		if (skin==2) {
			skinSprites[0]=SpriteCache.get("/gameplay/kb_normal_left.png");
			skinSprites[1]=SpriteCache.get("/gameplay/kb_drift_down.png");
			skinSprites[2]=SpriteCache.get("/gameplay/kb_normal_right.png");
			skinSprites[3]=SpriteCache.get("/gameplay/kb_drift_up.png");
			skinSprites[4]=SpriteCache.get("/gameplay/kb_start.png");
			skinSprites[5]=SpriteCache.get("/gameplay/kb_perfect.png");
			skinSprites[6]=SpriteCache.get("/gameplay/kb_perfect_2.png");
			return;
		}
		if (skin==3) {
			skinSprites[0]=SpriteCache.get("/gameplay/kw_normal_left.png");
			skinSprites[1]=SpriteCache.get("/gameplay/kw_drift_down.png");
			skinSprites[2]=SpriteCache.get("/gameplay/kw_normal_right.png");
			skinSprites[3]=SpriteCache.get("/gameplay/kw_drift_up.png");
			skinSprites[4]=SpriteCache.get("/gameplay/kw_start.png");
			skinSprites[5]=SpriteCache.get("/gameplay/kw_perfect.png");
			skinSprites[6]=SpriteCache.get("/gameplay/kw_perfect_2.png");
		}
	}

	
	/**
	 * Call before reset, which reads the slot for the grid position.
	 */
	public final void setStartSlot(int slot) {
		this.startSlot=slot;
	}

	
	/**
	 * Puts the car on the finish-line x of 1000, so the first move away from it counts no lap; y
	 * steps 30 per slot, e.g. slot 2 gives 260. Heading -90 and every lap value start clear.
	 */
	public final void reset() {
		this.posX=1000.0f;
		this.posY=200.0f+(30.0f*this.startSlot);
		this.state=0;
		this.launched=false;
		this.running=false;
		this.elapsed=0;
		this.targetAngle=-90.0f;
		this.angle=-90.0f;
		this.speed=0.0f;
		this.lapCount=0;
		this.crashed=false;
		this.boosted=false;
		this.boostTimer=0;
		// Created only once; later resets only stop the existing trail.
		if (this.skidTrail==null) {
			this.skidTrail=new ParticleSystem(20,150);
		}
		this.skidTrail.stop();
		this.perfectStart=false;
		this.cleanRide=true;
		this.bestLap=0;
		this.lapTimes=new int[4];
		this.lapTimes[3]=0;
		this.lapTimes[2]=0;
		this.lapTimes[1]=0;
		this.lapTimes[0]=0;
	}

	
	public final int getState() {
		return this.state;
	}

	
	/**
	 * 2 when the rider steers with the on-screen buttons (a touch screen), else 0 (keys).
	 */
	public final int getControlMode() {
		return Game.touchScreen ? 2 : 0;
	}

	
	/**
	 * Only moves from 0 to 1 and restarts elapsed; update calls it once the steered car has waited
	 * more than 1000.
	 */
	public final void start() {
		if (this.state==0) {
			this.state=1;
			this.elapsed=0;
		}
	}

	
	/**
	 * Waypoint car: enters racing with the base cap and heads for waypoint 0, so buildTrack(false)
	 * and reset must come first for path and skidTrail. For the steered car it only restarts
	 * elapsed.
	 */
	public final void beginRun() {
		if (!this.primarySkin) {
			this.maxSpeed=this.baseMaxSpeed;
			this.state=2;
			this.waypointIndex=-1;
			advanceWaypoint();
			this.skidTrail.clear();
			return;
		}
		this.elapsed=0;
	}

	
	/**
	 * Only acts when the car is ready (state 1). A perfect start sets a temporary speed boost.
	 */
	public final void launch(boolean perfectStart) {
		RaceCar car=this;
		if (car.state==1) {
			car.perfectStart=perfectStart;
			car.state=2;
			car.launched=true;
			car.lapCount=0;
			car.targetAngle=-90.0f;
			car.angle=-90.0f;
			car.crashed=false;
			car.boosted=perfectStart;
			// The stored count is not raised here, so this start is added to it: the unlock
			// happens when the count is already 19 or more.
			if (car.boosted && CareerData.perfectStartCount+1>=20) {
				Game.achievements.unlock(2);
			}
			car.running=true;
			// Career races (gameType 1) scale by the last career category, other races by the shop
			// selection; e.g. factors 1.1 and 1.0 turn 180 into a cap of 198. Angle and steer
			// rates share one factor column.
			if (MainMenu2.gameType==1) {
				car.baseMaxSpeed=180.0f * CareerData.powerFactors[CareerData.lastCategory][0] * CareerData.chickBonusFactors[CareerData.lastGroup][0];
				car.acceleration=90.0f * CareerData.powerFactors[CareerData.lastCategory][1] * CareerData.chickBonusFactors[CareerData.lastGroup][2];
				car.angleRate=60.0f * CareerData.powerFactors[CareerData.lastCategory][2] * CareerData.chickBonusFactors[CareerData.lastGroup][1];
				car.steerRate=80.0f * CareerData.powerFactors[CareerData.lastCategory][2] * CareerData.chickBonusFactors[CareerData.lastGroup][1];
			} else {
				car.baseMaxSpeed=180.0f * CareerData.powerFactors[BikeShopScreen.selectedIndex][0] * CareerData.chickBonusFactors[CareerData.lastGroup][0];
				car.acceleration=90.0f * CareerData.powerFactors[BikeShopScreen.selectedIndex][1] * CareerData.chickBonusFactors[CareerData.lastGroup][2];
				car.angleRate=60.0f * CareerData.powerFactors[BikeShopScreen.selectedIndex][2] * CareerData.chickBonusFactors[CareerData.lastGroup][1];
				car.steerRate=80.0f * CareerData.powerFactors[BikeShopScreen.selectedIndex][2] * CareerData.chickBonusFactors[CareerData.lastGroup][1];
			}
			car.maxSpeed=car.baseMaxSpeed;
			// Grip starts full so the car can accelerate straight toward the cap.
			car.speed=car.launchSpeed;
			car.grip=1.0f;
			car.skidTrail.clear();
		}
	}

	
	/**
	 * Left input raises targetAngle by frameSeconds × steerRate × hold factor, and the factor
	 * grows linearly to 1 over steerWindow: held 5 units with window 10, frameSeconds 0.02 and
	 * rate 80, it adds 0.8 degrees. Ignored unless racing and running.
	 */
	public final void steerLeft() {
		if (this.state==2 && this.running) {
			// 0 means not held, so the first frame records the start; releaseLeft clears it.
			if (this.leftHoldStart==0) {
				this.leftHoldStart=RaceScreen.instance.elapsedTime;
			}
			float holdFactor=(RaceScreen.instance.elapsedTime-this.leftHoldStart)/this.steerWindow;
			if (holdFactor>1.0f) {
				holdFactor=1.0f;
			}
			this.targetAngle+=(RaceScreen.instance.frameSeconds*this.steerRate)*holdFactor;
			// Turning lowers grip as the gap between heading and target grows.
			updateGrip();
		}
	}

	
	/**
	 * Same as steerLeft, but lowers targetAngle.
	 */
	public final void steerRight() {
		if (this.state==2 && this.running) {
			if (this.rightHoldStart==0) {
				this.rightHoldStart=RaceScreen.instance.elapsedTime;
			}
			float holdFactor=(RaceScreen.instance.elapsedTime-this.rightHoldStart)/this.steerWindow;
			if (holdFactor>1.0f) {
				holdFactor=1.0f;
			}
			this.targetAngle-=(RaceScreen.instance.frameSeconds*this.steerRate)*holdFactor;
			updateGrip();
		}
	}

	
	public final void releaseRight() {
		this.rightHoldStart=0;
	}

	
	public final void releaseLeft() {
		this.leftHoldStart=0;
	}

	
	/**
	 * Grip is 1 minus the heading gap over 120 degrees, floored: a gap of 60 gives 0.5, a gap of
	 * 120 or more gives 0.25.
	 */
	private void updateGrip() {
		this.grip=Math.abs(this.angle-this.targetAngle)/120.0f;
		this.grip=1.0f-this.grip;
		if (this.grip<this.gripFloor) {
			this.grip=this.gripFloor;
		}
	}

	
	/**
	 * First restores grip, then moves speed toward grip × maxSpeed, rising at acceleration per
	 * second and falling 1.5 times as fast, clamped so it never overshoots. Example: at
	 * frameSeconds 0.02 grip 0.5 becomes 0.51, cap 180 gives target 91.8, and speed 100 falls by
	 * 2.7 to 97.3.
	 */
	private void updateSpeed(boolean reserved) {
		float gripStep=RaceScreen.instance.frameSeconds*this.gripGain;
		this.grip+=gripStep;
		if (this.grip>1.0f) {
			this.grip=1.0f;
		}
		float targetSpeed=this.grip*this.maxSpeed;
		float accelRate=this.acceleration;
		if (this.speed<targetSpeed) {
			float step=RaceScreen.instance.frameSeconds*accelRate;
			this.speed+=step;
			if (this.speed>targetSpeed) {
				this.speed=targetSpeed;
			}
			return;
		} else if (this.speed>targetSpeed) {
			float step=(RaceScreen.instance.frameSeconds*1.5f)*accelRate;
			this.speed-=step;
			if (this.speed<targetSpeed) {
				this.speed=targetSpeed;
			}
		}
	}

	
	/**
	 * Used for every frame's step as well as after a hit: a direction from the angle, scaled to
	 * frameSeconds × speed, with x negated.
	 */
	private void applyBounce(float angleDeg, Vector2 dir) {
		Vector2.setFromAngle(angleDeg, dir);
		dir.x*=-(RaceScreen.instance.frameSeconds*this.speed);
		dir.y*=(RaceScreen.instance.frameSeconds*this.speed);
	}

	
	/**
	 * Tests this frame's step against one track edge. On a hit, the car's heading is snapped to
	 * run along the edge, turned 10 degrees away from the wall (side 0 is the left edge, 1 the
	 * right). Speed is at least halved, with a minimum of minSpeed. The car is placed 3 units off
	 * the wall on its own side, and the race is no longer clean.
	 */
	private boolean collideSegment(int side, float px, float py, RoutePoint segStart, RoutePoint segEnd) {
		// parameter along this frame's step where it crosses the track edge, negative when there is no hit
		float hitT=Geometry.segmentIntersection(px,py,px+this.stepVector.x,py+this.stepVector.y,segStart.x,segStart.y,segEnd.x,segEnd.y);
		// The crossing point is the step's start plus hitT times the step.
		if (hitT>=0.0f) {
			float hitX=px+(this.stepVector.x*hitT);
			float hitY=py+(this.stepVector.y*hitT);
			Vector2 edge=new Vector2();
			edge.x=segEnd.x-segStart.x;
			edge.y=segEnd.y-segStart.y;
			edge.normalize();
			Vector2 edgeDir=edge;
			// heading of the edge in degrees, -3000 for a degenerate edge
			float heading;
			if (edgeDir.x==0.0f && edgeDir.y==0.0f) {
				heading=-3000.0f;
			} else {
				float lengthSq=(edgeDir.x*edgeDir.x)+(edgeDir.y*edgeDir.y);
				if (lengthSq<=1.0E-6f) {
					heading=-3000.0f;
				} else {
					float len=(float)Math.sqrt((double)lengthSq);
					float ny=edgeDir.x/len;
					float nx=edgeDir.y/len;
					double angleRad;
					// cosValue is the unit edge's y; the steps below take its arccosine as pi/2
					// minus the arcsine, building the arcsine from arcTan with whichever ratio
					// stays bounded, s/c above 0.7 and c/s otherwise.
					double cosValue=(ny*0.0f)+(nx*1.0f);
					if (cosValue>1.0d || cosValue<-1.0d) {
						angleRad=Double.NaN;
					} else {
						double absCos=cosValue;
						int negative=0;
						if (absCos<0.0d) {
							absCos=-absCos;
							negative++;
						}
						double asinValue;
						if (absCos>1.0d) {
							asinValue=Double.NaN;
						} else {
							double sinVal=Math.sqrt(1.0d-(absCos*absCos));
							double angle0;
							if (absCos>0.7d) {
								angle0=1.5707963267948966d-Geometry.arcTan(sinVal/absCos);
							} else {
								angle0=Geometry.arcTan(absCos/sinVal);
							}
							if (negative>0) {
								angle0=-angle0;
							}
							asinValue=angle0;
						}
						angleRad=1.5707963267948966d-asinValue;
					}
					float angleF=(float)angleRad;
					float deg=angleF*57.29579f;
					// The arccosine covers only 0 to 180 degrees, so edges pointing to negative x
					// are mirrored: unit edge (1,0) gives 90, (0,1) gives 0, (-1,0) gives 270.
					if (edgeDir.x<0.0f) {
						deg=360.0f-deg;
					}
					if (deg<0.0f) {
						deg+=360.0f;
					}
					heading=deg;
				}
			}
			float rawHeading=heading;
			float turnTarget;
			// Turn 10 degrees off the edge heading, minus on the left edge and plus on the right;
			// a -3000 heading passes through with only that change.
			if (side==0) {
				turnTarget=rawHeading-10.0f;
			} else {
				turnTarget=rawHeading+10.0f;
			}
			this.targetAngle=turnTarget;
			this.angle=turnTarget;
			System.out.println("TA 2 = "+turnTarget);
			// E.g. speed 120 becomes 60; speed 0.4 becomes 0.2 and is raised to 0.3.
			if (!this.bouncing) {
				this.speed*=0.5f;
				if (this.speed<this.minSpeed) {
					this.speed=this.minSpeed;
				}
			}
			// Rebuild the step along the new heading; updateRace moves the car to the bounce point
			// instead of applying this step.
			applyBounce(this.angle,this.stepVector);
			// The offset is perpendicular to the unit edge: for edge (1,0), side 0 lands at hitY+3
			// and side 1 at hitY-3.
			if (side==0) {
				this.bounceX=hitX-(edgeDir.y*3.0f);
				this.bounceY=hitY+(edgeDir.x*3.0f);
			} else {
				this.bounceX=hitX+(edgeDir.y*3.0f);
				this.bounceY=hitY-(edgeDir.x*3.0f);
			}
			this.bouncing=true;
			this.cleanRide=false;
			Application.vibrate(300);
			return true;
		}
		return false;
	}

	
	/**
	 * Walks the chosen edge's points pair by pair from (0,1) and stops at the first segment this
	 * frame's step crosses; a null route or missing first points counts as no hit.
	 */
	private boolean findTrackHit(int side) {
		RoutePath route;
		if (side==0) {
			route=RaceScreen.instance.getTrack().getLeftRoute();
		} else {
			route=RaceScreen.instance.getTrack().getRightRoute();
		}
		if (route==null) {
			System.out.println("COS NIE TAK 0 ...");
			return false;
		}
		float px=this.posX;
		float py=this.posY;
		RoutePoint segStart=route.pointAt(0);
		RoutePoint segEnd=route.pointAt(1);
		int index=1;
		if (segStart==null || segEnd==null) {
			System.out.println("COS NIE TAK 2 ...");
			return false;
		}
		boolean hit;
		// The assignment in the condition keeps the last result, so the loop ends on a hit or
		// after the pair (size-2, size-1).
		while (!(hit=collideSegment(side,px,py,segStart,segEnd)) && index+1<route.size()) {
			index++;
			segStart=segEnd;
			segEnd=route.pointAt(index);
		}
		return hit;
	}

	
	private void updateRace() {
		float prevPosX=this.posX;
		RaceCar car=this;
		// The heading is frozen while an activated boost runs.
		if (car.boostTimer<=0) {
			if (car.angle<car.targetAngle) {
				float step=car.angleRate*RaceScreen.instance.frameSeconds;
				car.angle+=step;
				if (car.angle>car.targetAngle) {
					car.angle=car.targetAngle;
				}
			} else if (car.angle>car.targetAngle) {
				float step=car.angleRate*RaceScreen.instance.frameSeconds;
				car.angle-=step;
				if (car.angle<car.targetAngle) {
					car.angle=car.targetAngle;
				}
			}
		}
		// The step uses the heading after turning, so steering shows this frame.
		applyBounce(this.angle,this.stepVector);
		this.bouncing=false;
		boolean hit=false;
		// Edges are tested only after launch, and the right edge only when the left reports no
		// hit, so there is at most one bounce per frame.
		if (this.launched && !(hit=findTrackHit(0))) {
			hit=findTrackHit(1);
		}
		if (!hit) {
			this.posX+=this.stepVector.x;
			this.posY+=this.stepVector.y;
		} else {
			System.out.println("PosX="+this.posX+"  NewPosX="+this.bounceX);
			this.posX=this.bounceX;
			this.posY=this.bounceY;
		}
		// A perfect start raises the cap 20% until 1500 elapsed since launch.
		if (this.boosted) {
			this.maxSpeed=this.baseMaxSpeed*1.2f;
			if (this.elapsed>1500) {
				this.boosted=false;
				this.maxSpeed=this.baseMaxSpeed;
			}
		}
		// An activated boost ends 1200 after it began, freeing the heading again.
		if (this.boostTimer>0 && this.elapsed-this.boostTimer>1200) {
			RaceCar raceCar=this;
			raceCar.boostTimer=0;
		}
		if (this.running) {
			if (!this.boosted)
				this.maxSpeed=this.baseMaxSpeed;
		} else {
			// After finishing, a zero cap lets updateSpeed slow the car to 0; once stopped, and
			// with the fourth finish position filled, the race stops.
			this.maxSpeed=0.0f;
			if (this.speed<=0.0f && this.stepVector.x==0.0f && this.stepVector.y==0.0f) {
				this.crashed=true;
				if (RaceScreen.carPositions[3]>=0) {
					this.skidTrail.stop();
					stopRace();
				}
			}
		}
		// Speed changes after the move, so they show in the next frame's step.
		updateSpeed(false);
		// A lap counts when x goes from above 1000 to 1000 or less, i.e. while the car moves
		// toward lower x.
		if (this.running && prevPosX>1000.0f && this.posX<=1000.0f) {
			// getStateTime is cumulative, so each lap subtracts the earlier ones: crossings at
			// 30000, 58000, 85000 and 111000 give laps of 30000, 28000, 27000 and 26000, leaving
			// bestLap 26000.
			if (this.lapCount==0) {
				this.lapTimes[0]=RaceScreen.instance.getStateTime();
				this.bestLap=this.lapTimes[0];
			} else if (this.lapCount==1) {
				this.lapTimes[1]=RaceScreen.instance.getStateTime()-this.lapTimes[0];
				if (this.bestLap>this.lapTimes[this.lapCount]) {
					this.bestLap=this.lapTimes[this.lapCount];
				}
			} else if (this.lapCount==2) {
				this.lapTimes[2]=(RaceScreen.instance.getStateTime()-this.lapTimes[0])-this.lapTimes[1];
				if (this.bestLap>this.lapTimes[this.lapCount]) {
					this.bestLap=this.lapTimes[this.lapCount];
				}
			} else if (this.lapCount==3) {
				this.lapTimes[3]=((RaceScreen.instance.getStateTime()-this.lapTimes[0])-this.lapTimes[1])-this.lapTimes[2];
				if (this.bestLap>this.lapTimes[this.lapCount]) {
					this.bestLap=this.lapTimes[this.lapCount];
				}
			}
			this.lapCount++;
			System.out.println("LAP COMPLETE!");
			if (this.lapCount>=4) {
				this.skidTrail.stop();
				if (MainMenu2.gameType==1) {
					RaceRecords records = Game.records;
					// One record per 20 career races: race index 45 reads entry 2.
					int trackIndex = CareerData.raceIndex/20;
					String playerName = PlayerNameMenu.playerName;
					long stateTime = RaceScreen.instance.getStateTime();
					// replace the stored time for this track when the new one is faster
					int playerScore;
					// Only a stored time above 0 can be beaten here.
					if (records.records[trackIndex].time>0L && stateTime<records.records[trackIndex].time) {
						records.records[trackIndex].name=playerName;
						records.records[trackIndex].time=stateTime;
						playerScore=1;
					} else {
						playerScore=0;
					}
					// Sound 10 plays only for a new record.
					if (playerScore==1 && Game.soundManager!=null)
						Game.soundManager.play(10);
					if (this.cleanRide)
						Game.achievements.unlock(1);
				}
				// Finish order: the first empty slot of the four takes this car's start slot, so
				// slot 0 holds the winner. Only a player finishing first unlocks the win
				// achievement.
				if (RaceScreen.carPositions[0]==-1) {
					if (MainMenu2.gameType==1) {
						Game.achievements.unlock(0);
					}
					RaceScreen.carPositions[0]=this.startSlot;
				} else if (RaceScreen.carPositions[1]==-1) {
					RaceScreen.carPositions[1]=this.startSlot;
				} else if (RaceScreen.carPositions[2]==-1) {
					RaceScreen.carPositions[2]=this.startSlot;
				} else if (RaceScreen.carPositions[3]==-1) {
					RaceScreen.carPositions[3]=this.startSlot;
				}
				// Stops lap counting; later frames take the coasting branch above.
				this.running=false;
			}
		}
	}

	
	/**
	 * Moves to state 6 and lets RaceScreen check whether the race is over.
	 */
	private void stopRace() {
		this.state=6;
		RaceScreen.instance.checkFinish();
	}

	
	/**
	 * Frame choice: at zero cap, frame 4 with no trail offset; otherwise 0, or 5 while any boost
	 * runs, then position overrides it: left of leftBendX frame 1 flipped, right of rightBendX
	 * frame 3, else below y 500 frame 2 flipped, or 6 with an activated boost. So frame 5 shows
	 * only between the bends with y at most 500.
	 */
	public final void draw(float cameraX, float cameraY) {
		int spriteIndex=4;
		float offsetX=0.0f;
		float offsetY=0.0f;
		boolean flip=false;
		if (this.maxSpeed>0.0f) {
			spriteIndex=0;
			offsetX=32.0f;
			offsetY=-10.0f;
			flip=false;
			if (this.boosted || this.boostTimer>0) {
				spriteIndex=5;
				offsetX=32.0f;
				offsetY=-10.0f;
				flip=false;
			}
			if (this.posX<RaceScreen.leftBendX) {
				spriteIndex=1;
				offsetX=-32.0f;
				offsetY=-10.0f;
				flip=true;
			} else if (this.posX>RaceScreen.rightBendX) {
				spriteIndex=3;
				offsetX=32.0f;
				offsetY=-10.0f;
				flip=false;
			} else if (this.posY>500.0f) {
				spriteIndex=2;
				offsetX=-32.0f;
				offsetY=-10.0f;
				flip=true;
				if (this.boostTimer>0) {
					spriteIndex=6;
					offsetX=-32.0f;
					offsetY=-10.0f;
					flip=true;
				}
			}
		}
		// Positions are divided by scale after the camera offset. The skin frame is drawn from the
		// body frame's top edge down, over the body.
		Draw.drawSprite(this.bodySprites[spriteIndex],((int)(this.posX-cameraX))/RaceScreen.scale,((int)(this.posY-cameraY))/RaceScreen.scale,33);
		// E.g. posX 1200, cameraX 200 and scale 2 draw at x 500; the int cast comes before the
		// division.
		Draw.drawSprite(this.skinSprites[spriteIndex],((int)(this.posX-cameraX))/RaceScreen.scale,(((int)(this.posY-cameraY))/RaceScreen.scale)-this.bodySprites[spriteIndex].getHeight(),17);
		// The trail sits at the car plus a quarter of offsetX and all of offsetY, in camera space,
		// flipped with the frame.
		this.skidTrail.update((this.posX+(offsetX*0.25f))-cameraX,(this.posY+offsetY)-cameraY,flip,RaceScreen.instance.frameDelta);
	}

	
	/**
	 * Direction at route point index: unit vectors to the next point and from the previous one,
	 * both wrapping at the ends, added and normalized into tangent. E.g. incoming (1,0) and
	 * outgoing (0,1) give about (0.707, 0.707).
	 */
	private void computeTangent(RoutePath route, int index) {
		int count=route.size();
		Vector2 next=new Vector2();
		if (index<count-1) {
			next.x=route.pointAt(index+1).x-route.pointAt(index).x;
			next.y=route.pointAt(index+1).y-route.pointAt(index).y;
		} else {
			next.x=route.pointAt(0).x-route.pointAt(index).x;
			next.y=route.pointAt(0).y-route.pointAt(index).y;
		}
		next.normalize();
		Vector2 prev=new Vector2();
		if (index>0) {
			prev.x=route.pointAt(index).x-route.pointAt(index-1).x;
			prev.y=route.pointAt(index).y-route.pointAt(index-1).y;
		} else {
			prev.x=route.pointAt(index).x-route.pointAt(count-1).x;
			prev.y=route.pointAt(index).y-route.pointAt(count-1).y;
		}
		prev.normalize();
		this.tangent.x=next.x+prev.x;
		this.tangent.y=next.y+prev.y;
		this.tangent.normalize();
	}

	
	/**
	 * Steps to the next path point, wrapping to 0, and copies its coordinates as the target.
	 */
	private void advanceWaypoint() {
		this.waypointIndex++;
		if (this.waypointIndex>=this.path.size()) {
			this.waypointIndex=0;
		}
		this.targetX=this.path.pointAt(this.waypointIndex).x;
		this.targetY=this.path.pointAt(this.waypointIndex).y;
	}

	
	public final void update() {
		// Waypoint car: state 0 becomes 1 on the first frame; state 1 sets stats every frame until
		// beginRun moves it to 2.
		if (!this.primarySkin) {
			RaceCar car=this;
			if (car.state==0) {
				car.running=false;
				car.state=1;
				return;
			} else if (car.state==1) {
				car.running=true;
				int skin=BikeShopScreen.selectedIndex;
				if (MainMenu2.gameType==1) {
					skin=CareerData.lastCategory;
				}
				// Slot 0 scales by powerFactors, later slots by handlingFactors; each slot further
				// back trades 3.6 of cap for 4.5 of acceleration, from 176.4 and 130.5 to 165.6
				// and 144.
				if (car.startSlot==0) {
					car.baseMaxSpeed= 176.40001f * CareerData.powerFactors[skin][0];
					car.acceleration= 130.5f * CareerData.powerFactors[skin][1];
					return;
				} else if (car.startSlot==1) {
					car.baseMaxSpeed= 172.8f * CareerData.handlingFactors[skin][0];
					car.acceleration= 135.0f * CareerData.handlingFactors[skin][1];
					return;
				} else if (car.startSlot==2) {
					car.baseMaxSpeed= 169.2f * CareerData.handlingFactors[skin][0];
					car.acceleration= 139.5f * CareerData.handlingFactors[skin][1];
					return;
				} else if (car.startSlot==3) {
					car.baseMaxSpeed= 165.6f * CareerData.handlingFactors[skin][0];
					car.acceleration= 144.0f * CareerData.handlingFactors[skin][1];
					return;
				} else {
					return;
				}
			} else if (car.state==2) {
				// Grip is never lowered on this branch, so it only climbs by gripGain per second
				// up to 1.
				car.updateSpeed(false);
				float prevX=car.posX;
				Vector2 toTarget=new Vector2();
				toTarget.x=car.targetX-car.posX;
				toTarget.y=car.targetY-car.posY;
				float dist=toTarget.normalize();
				float step=RaceScreen.instance.frameSeconds*car.speed;
				// Within one step of the waypoint, aim at the next one and still move the full
				// step.
				if (dist<step) {
					car.advanceWaypoint();
					toTarget.x=car.targetX-car.posX;
					toTarget.y=car.targetY-car.posY;
					toTarget.normalize();
				}
				toTarget.x*=step;
				toTarget.y*=step;
				car.posX+=toTarget.x;
				car.posY+=toTarget.y;
				if (prevX>1000.0f && car.posX<=1000.0f) {
					car.lapCount++;
					System.out.println("LAP "+car.lapCount+" COMPLETE!");
					// After four laps the zero cap lets updateSpeed bring speed to 0, which zeroes
					// the scaled step and so meets the stop check below once every position is
					// filled and RaceScreen reports the player done.
					if (car.lapCount>=4) {
						car.running=false;
						car.maxSpeed=0.0f;
						car.skidTrail.stop();
						if (RaceScreen.carPositions[0]==-1) {
							RaceScreen.carPositions[0]=car.startSlot;
						} else if (RaceScreen.carPositions[1]==-1) {
							RaceScreen.carPositions[1]=car.startSlot;
						} else if (RaceScreen.carPositions[2]==-1) {
							RaceScreen.carPositions[2]=car.startSlot;
						} else if (RaceScreen.carPositions[3]==-1) {
							RaceScreen.carPositions[3]=car.startSlot;
						}
					}
				}
				if (car.speed<=0.0f && toTarget.x==0.0f && toTarget.y==0.0f && RaceScreen.carPositions[3]>=0 && RaceScreen.instance.isPlayerDone()) {
					car.skidTrail.stop();
					car.stopRace();
					return;
				}
				return;
			} else {
				return;
			}
		}
		// Steered car: elapsed counts only after launch here; state 0 adds its own count below.
		if (this.launched) {
			this.elapsed+=RaceScreen.instance.frameDelta;
		}
		// Waits until elapsed passes 1000, then start moves to state 1; only launch reaches state
		// 2.
		if (this.state==0) {
			RaceCar car=this;
			System.out.println("Step_ReadyForStart...");
			car.elapsed+=RaceScreen.instance.frameDelta;
			if (car.elapsed>1000) {
				car.start();
			}
			return;
		}
		if (this.state==2) {
			updateRace();
		} else if (this.state==3) {
			System.out.println("Step_Break...");
		} else if (this.state==4) {
			System.out.println("Step_Happy...");
		} else if (this.state==5) {
			System.out.println("Step_Sad...");
		}
	}

	
	public final float getPosX() {
		return this.posX;
	}

	
	public final float getPosY() {
		return this.posY;
	}

	
	public final void buildTrack(boolean primary) {
		this.primarySkin=primary;
		// Every track point except index 0 is shifted by a random amount in x and y; nextInt(50)
		// gives 0 to 49, so offsets range from -25 to 24.
		if (!this.primarySkin) {
			RaceCar car=this;
			RoutePath smooth=new RoutePath();
			int pointCount=RaceScreen.instance.getTrack().pointCount();
			for (int index=1;index<pointCount;index++) {
				int rx=RaceScreen.instance.getTrack().pointX(index);
				int ry=RaceScreen.instance.getTrack().pointY(index);
				smooth.addPoint(rx+(Math.abs(car.random.nextInt(50))-25),ry+(Math.abs(car.random.nextInt(50))-25));
			}
			car.path=new RoutePath();
			int smoothCount=smooth.size();
			// Each jittered point and the next (wrapping to the first) become a curve whose two
			// control points lie along the smoothed directions at both ends, a quarter of the
			// segment length out; samples at t 0, 0.25, 0.5 and 0.75 go into path, as t 1 is the
			// next segment's start. E.g. 12 track points give 11 jittered points and 44 waypoints.
			for (int i=0;i<smoothCount;i++) {
				Vector2 pa=new Vector2();
				pa.x=smooth.pointAt(i).x;
				pa.y=smooth.pointAt(i).y;
				Vector2 pb=new Vector2();
				if (i<smoothCount-1) {
					pb.x=smooth.pointAt(i+1).x;
					pb.y=smooth.pointAt(i+1).y;
				} else {
					pb.x=smooth.pointAt(0).x;
					pb.y=smooth.pointAt(0).y;
				}
				car.tangent.x=pb.x-pa.x;
				car.tangent.y=pb.y-pa.y;
				// Here tangent only supplies the segment length, which normalize returns as update
				// also relies on; computeTangent then overwrites it.
				float handle=car.tangent.normalize()*0.25f;
				car.computeTangent(smooth,i);
				Vector2 ctrl1=new Vector2();
				ctrl1.x=pa.x+(car.tangent.x*handle);
				ctrl1.y=pa.y+(car.tangent.y*handle);
				if (i<smoothCount-1) {
					car.computeTangent(smooth,i+1);
				} else {
					car.computeTangent(smooth,0);
				}
				Vector2 ctrl2=new Vector2();
				ctrl2.x=pb.x-(car.tangent.x*handle);
				ctrl2.y=pb.y-(car.tangent.y*handle);
				float x0=Geometry.curveX(pa.x,pa.y,ctrl1.x,ctrl1.y,ctrl2.x,ctrl2.y,pb.x,pb.y,0.0f);
				float y0=Geometry.curveY(pa.x,pa.y,ctrl1.x,ctrl1.y,ctrl2.x,ctrl2.y,pb.x,pb.y,0.0f);
				car.path.addPoint((int)x0,(int)y0);
				float x1=Geometry.curveX(pa.x,pa.y,ctrl1.x,ctrl1.y,ctrl2.x,ctrl2.y,pb.x,pb.y,0.25f);
				float y1=Geometry.curveY(pa.x,pa.y,ctrl1.x,ctrl1.y,ctrl2.x,ctrl2.y,pb.x,pb.y,0.25f);
				car.path.addPoint((int)x1,(int)y1);
				float x2=Geometry.curveX(pa.x,pa.y,ctrl1.x,ctrl1.y,ctrl2.x,ctrl2.y,pb.x,pb.y,0.5f);
				float y2=Geometry.curveY(pa.x,pa.y,ctrl1.x,ctrl1.y,ctrl2.x,ctrl2.y,pb.x,pb.y,0.5f);
				car.path.addPoint((int)x2,(int)y2);
				float x3=Geometry.curveX(pa.x,pa.y,ctrl1.x,ctrl1.y,ctrl2.x,ctrl2.y,pb.x,pb.y,0.75f);
				float y3=Geometry.curveY(pa.x,pa.y,ctrl1.x,ctrl1.y,ctrl2.x,ctrl2.y,pb.x,pb.y,0.75f);
				car.path.addPoint((int)x3,(int)y3);
			}
		}
	}

	
	public final boolean isCrashed() {
		return this.crashed;
	}

	
	/**
	 * 0 before the first lap.
	 */
	public final int getBestLap() {
		if (this.lapCount==0) {
			return 0;
		}
		return this.bestLap;
	}

	
	/**
	 * Time on the current lap, from cumulative state time minus the finished laps; after four
	 * laps, the total of all four, e.g. 111000 in the lap example.
	 */
	public final int getLapTime() {
		if (this.lapCount==0) {
			return RaceScreen.instance.getStateTime();
		} else if (this.lapCount==1) {
			return RaceScreen.instance.getStateTime()-this.lapTimes[0];
		} else if (this.lapCount==2) {
			return (RaceScreen.instance.getStateTime()-this.lapTimes[0])-this.lapTimes[1];
		} else if (this.lapCount==3) {
			return ((RaceScreen.instance.getStateTime()-this.lapTimes[0])-this.lapTimes[1])-this.lapTimes[2];
		} else {
			return ((this.lapTimes[0]+this.lapTimes[1])+this.lapTimes[2])+this.lapTimes[3];
		}
	}

	
	/**
	 * Lap number counted from 1 for display, -1 once four laps are done.
	 */
	public final int getLapNumber() {
		if (this.lapCount<4) {
			return this.lapCount+1;
		}
		return -1;
	}

	
	/**
	 * A boost starts only while racing, outside a perfect start's boost, with the car between the
	 * two x thresholds. The instant speed gain applies only in group 0.
	 */
	public final void activateBoost() {
		// boostTimer records elapsed at the start, and updateRace holds the heading until 1200
		// later. E.g. speed 100 jumps to 140, then updateSpeed pulls it back toward the target at
		// 1.5 times acceleration.
		if (this.state==2 && this.boostTimer==0) {
			if (!this.boosted && this.posX>RaceScreen.leftBendX && this.posX<RaceScreen.rightBendX) {
				if (CareerData.lastGroup==0) {
					this.speed*=1.4f;
				}
				this.boostTimer=this.elapsed;
			}
		}
	}
}
